/*
 * Holds a mutable long whose increments and decrements throw ArithmeticException instead of
 * wrapping past Long.MAX_VALUE or Long.MIN_VALUE. Each mutator changes the value in place and
 * returns the same object, so calls chain; equality and hash depend on the value alone.
 */
package gsd.utils.numeric;

public class SafeLong {

    private long value;

    public SafeLong() {
    }

    public SafeLong(long value) {
        this.value = value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + "";
    }

    public SafeLong increment() {
        return incrementBy(1L);
    }

    public SafeLong incrementBy(long increment) {
        if (increment < 0) {
            throw new IllegalArgumentException("Expecting positive or zero number!");
        }

        // Comparing against MAX_VALUE - increment avoids computing the overflowing sum; with value
        // MAX_VALUE - 1 and increment 2, MAX_VALUE - 2 is smaller, so it throws.
        if (value > Long.MAX_VALUE - increment) {
            throw new ArithmeticException("Incrementing " + value + " by " + increment + " causes overflow!");
        } else {
            value += increment;
            return this;
        }
    }

    public SafeLong decrement() {
        return decrementBy(-1L);
    }

    public SafeLong decrementBy(long decrement) {
        if (decrement > 0) {
            throw new IllegalArgumentException("Expecting negative or zero number!");
        }
        // Mirror check: decrement is zero or negative here, so MIN_VALUE - decrement cannot itself
        // overflow.
        if (value < Long.MIN_VALUE - decrement) {
            throw new ArithmeticException("Decrementing " + value + " by " + decrement + " causes overflow!");
        } else {
            value += decrement;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SafeLong)
                || ((SafeLong) obj).value != value) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 61 * hash + (int) (this.value ^ (this.value >>> 32));
        return hash;
    }
}
