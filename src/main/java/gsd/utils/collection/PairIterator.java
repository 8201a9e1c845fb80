/*
 * Walks a collection as a sliding window of neighbouring elements and returns each window as a
 * Pair: [a, b, c] yields (a, b) then (b, c). p1 and p2 hold the current window. When both are
 * null, no pair has been returned yet, so next reads two elements instead of one. The object is
 * its own Iterable, so it can back only one for-each loop.
 */
package gsd.utils.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 *
 * PairIterator enables the iteration over pairs of elements of a given collection.
 */
public class PairIterator<T>
implements Iterator<Pair<T,T>>, Iterable<Pair<T,T>> {


    private Iterator<T> iterator;

    private T p1;

    private T p2;

    public PairIterator(Collection<T> elements)
    {


        if (elements.size()<2)
            throw new RuntimeException("Input collection has less than 2 elements");

        // A List gets a ListIterator because remove needs to step backwards; any other collection
        // makes remove throw.
        if (elements instanceof List)
            iterator = ((List<T>) elements).listIterator();
        else
            iterator = elements.iterator();

    }

    @Override
    public void remove() {

        if (iterator instanceof ListIterator){

            ListIterator<T> listIterator = (ListIterator<T>) iterator;

            // Steps back over p2 and then p1, deleting both from the list. Resetting them to null
            // makes the next call start a fresh window from the following two elements.
            if (listIterator.hasPrevious()){

                listIterator.previous();
                listIterator.remove();
                listIterator.previous();
                listIterator.remove();

                p2 =null;
                p1 =null;

            }

        }
        else
        {
            throw new RuntimeException("Unsupported operation over collection type");
        }

    }

    @Override
    public Pair<T, T> next() {

        if (p1 == null && p2 == null)
        {
            p1= iterator.next();
            p2=iterator.next();
            return new Pair<>(p1,p2);
        }
        else if (hasNext()){

            p1=p2;
            p2=iterator.next();
            return new Pair<>(p1,p2);
        }
        else
            throw new NoSuchElementException();

    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Iterator<Pair<T, T>> iterator() {
        return this;
    }
}
