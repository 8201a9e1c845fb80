/*
 * Boolean test over values of T that composes: join, or and not each wrap this predicate in a new
 * one that re-evaluates its operands on every holds call. Java short-circuiting applies, so join
 * skips p when this fails and or skips p when this holds.
 */
package gsd.utils.predicate;

public abstract class Predicate<T> {

    public abstract boolean holds(T o);

    // Logical and
    public Predicate<T> join(final Predicate<T> p) {
        return new Predicate<T>() {

            @Override
            public boolean holds(T o) {
                return Predicate.this.holds(o) && p.holds(o);
            }
        };
    }

    // Logical or
    public Predicate<T> or(final Predicate<T> p) {
        return new Predicate<T>() {

            @Override
            public boolean holds(T o) {
                return Predicate.this.holds(o) || p.holds(o);
            }
        };
    }

    // Logical not
    public Predicate<T> not() {
        return new Predicate<T>() {

            @Override
            public boolean holds(T o) {
                return !Predicate.this.holds(o);
            }
        };
    }
    /**
     * Raw constants usable with any element type; FALSE never holds, TRUE always does.
     */
    public static final Predicate FALSE = new Predicate() {

        @Override
        public boolean holds(Object f) {
            return false;
        }
    };
    public static final Predicate TRUE = new Predicate() {

        @Override
        public boolean holds(Object f) {
            return true;
        }
    };
}
