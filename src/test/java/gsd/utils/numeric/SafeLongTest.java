/*
 * Checks SafeLong counting. Stepping in either direction yields values that compare equal by
 * number, and stepping past the range of long throws ArithmeticException. A step whose sign is
 * wrong for its method is rejected with IllegalArgumentException.
 */
package gsd.utils.numeric;

import static org.junit.Assert.*;

import org.junit.Test;

public class SafeLongTest {

    @Test
    public void countsUpAndDown() {
        SafeLong n = new SafeLong(5);
        // n itself must hold 7 afterwards, because the next line counts down from there.
        assertEquals(new SafeLong(7), n.increment().incrementBy(1));
        // From 7, decrement gives 6, and decrementBy(-3) takes away 3 to reach 3; the amount is
        // given as a non-positive number.
        assertEquals(new SafeLong(3), n.decrement().decrementBy(-3));
    }

    @Test
    public void overflowAndWrongSignedStepsThrow() {
        try {
            new SafeLong(Long.MAX_VALUE).increment();
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            new SafeLong(Long.MIN_VALUE).decrement();
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            new SafeLong().incrementBy(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new SafeLong().decrementBy(1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
