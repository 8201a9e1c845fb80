/*
 * Checks how predicates combine: join holds only when both hold, or holds when either one does,
 * and not inverts. The TRUE and FALSE constants ignore their argument, even null, and
 * AlwaysContinue does not ask to stop.
 */
package gsd.utils.predicate;

import static org.junit.Assert.*;

import org.junit.Test;

public class PredicateTest {

    private static final Predicate<Integer> POSITIVE = new Predicate<Integer>() {
        @Override
        public boolean holds(Integer i) {
            return i > 0;
        }
    };

    private static final Predicate<Integer> EVEN = new Predicate<Integer>() {
        @Override
        public boolean holds(Integer i) {
            return i % 2 == 0;
        }
    };

    @Test
    public void predicatesCombine() {
        assertTrue(POSITIVE.join(EVEN).holds(2));
        assertFalse(POSITIVE.join(EVEN).holds(1));
        // -2 is not positive but it is even, so or holds.
        assertTrue(POSITIVE.or(EVEN).holds(-2));
        assertFalse(POSITIVE.or(EVEN).holds(-1));
        assertTrue(POSITIVE.not().holds(-1));
        assertTrue(Predicate.TRUE.holds(null));
        assertFalse(Predicate.FALSE.holds(null));
        assertFalse(AlwaysContinue.getInstance().stop());
    }
}
