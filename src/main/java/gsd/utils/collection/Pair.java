/*
 * Mutable holder of two values of independent types, with value-based equality, a two-element list
 * view and a (first,second) text form.
 */
package gsd.utils.collection;

import java.util.Arrays;
import java.util.List;

public class Pair<FST, SND> {

    private FST e1;

    private SND e2;

    public Pair(FST e1, SND e2) {
        this.e1 = e1;
        this.e2 = e2;
    }

    public FST getFirst() {
        return e1;
    }

    public SND getSecond() {
        return e2;
    }

    public void setFirst(FST e1) {
        this.e1 = e1;
    }

    public void setSecond(SND e2) {
        this.e2 = e2;
    }


    @Override
    public int hashCode() {
        // The hash code is the sum of the two element hash codes. Both elements must be non-null
        // here and in equals.
        return e1.hashCode() + e2.hashCode();
    }

    public List<? extends Object> asList() {
        return Arrays.asList(getFirst(), getSecond());
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Pair)) {
            return false;
        }

        Pair p = (Pair) obj;

        // The generic types are not compared, so any Pair with equal elements in the same
        // positions is equal. (a,b) and (b,a) share a hash code but are not equal.
        return p.e1.equals(e1) && p.e2.equals(e2);

    }

    @Override
    public String toString() {
        return "(" + e1 + "," + e2 + ")";
    }


}
