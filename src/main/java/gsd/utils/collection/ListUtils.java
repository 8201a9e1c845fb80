/*
 * Static helpers for lists: creating LinkedLists, appending or prepending while returning the same
 * list for chaining, reading or removing either end, filtering with a Predicate, copying an
 * Iterable, and joining elements into a string. The format overloads fill in DefaultFormatter, a
 * start index of 0 and a single space as delimiter, then delegate to the four-argument format.
 */
package gsd.utils.collection;

import gsd.utils.predicate.Predicate;
import gsd.utils.string.DefaultFormatter;
import gsd.utils.string.Formatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.RandomAccess;

/**
 *
 * A set of utilities to deal with Lists
 */
public class ListUtils {


    /**
     * The Class argument is not read; it only fixes T, so a caller can write
     * newList(String.class).
     */
    public static <T> List<T> newList(Class<T> c)
    {
        return new LinkedList<>();
    }

    public static <T> List<T> newList(T initialElement)
    {
        return add(new LinkedList<T>(), initialElement);
    }


    /**
     * Appends an element to a list
     * @param list
     * @param e
     * @param <T>
     * @return the list passed as parameter, with the element appended
     */
    public static <T> List<T> add(List<T> list, T e) {
        list.add(e);

        return list;
    }

    /**
     * Adds an element to the front of this list
     * @param list
     * @param e
     * @param <T>
     * @return the list given as parameter, with the element added in the front
     */
    public static <T> List<T> addToFront(List<T> list, T e){
        list.add(0,e);
        return list;
    }

    public static <T> List<T> addAll(List<T> list1, Iterable<T> ite){

        for (T v : ite)
            list1.add(v);

        return list1;

    }



    /**
     * first, removeFirst, last and removeLast all throw on an empty list, since they index
     * position 0 or size-1.
     */
    public static <T> T first(List<T> list) {
        return list.get(0);
    }

    public static <T> T removeFirst(List<T> list) {
        return list.remove(0);
    }

    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    public static <T> T removeLast(List<T> list)
    {
        return list.remove(list.size() - 1);
    }

    public static <T> List<T> filter(List<T> list, Predicate<T> p) {

        List<T> newList;

        // The result matches the kind of the input: a RandomAccess list gets an ArrayList, and any
        // other list gets a LinkedList. Elements that satisfy p keep their order, and the input
        // list is not modified.
        if (list instanceof RandomAccess) {
            newList = new ArrayList<>();
        } else {
            newList = new LinkedList<>();
        }

        for (T elem : list) {
            if (p.holds(elem)) {
                newList.add(elem);
            }
        }

        return newList;
    }

    public static <T> List<T> fromIterable(Iterable<T> ite){

        LinkedList<T> elements = new LinkedList<>();

        for (T element : ite) {
            elements.add(element);
        }
        return elements;
    }

    public static <T> String format(List<T> lst)
    {
        return format(lst, new DefaultFormatter(),0," ");
    }


    public static <T> String format(List<T> lst, int start)
    {
        return format(lst,new DefaultFormatter(),start," ");
    }

    public static <T> String format(List<T> lst, String delimiter)
    {
        return format(lst,new DefaultFormatter(),0, delimiter);
    }

    public static <T> String format(List<T> lst, int start, String delimiter)
    {
        return format(lst,new DefaultFormatter(),start,delimiter);
    }


    public static <T> String format(List<T> lst, Formatter<T> formatter, String delimiter)
    {
        return format(lst,formatter,0,delimiter);
    }


    /**
     * Joins the elements from start to the end, with the delimiter only between them. For example,
     * [a, b, c] with start 1 and "," gives b,c. When start equals the size, or the list is empty
     * with start 0, the result is an empty string. A start beyond the size throws
     * IndexOutOfBoundsException.
     */
    public static <T> String format(List<T> lst, Formatter<T> formatter, int start, String delimiter)
    {

        StringBuilder builder = new StringBuilder();

        int i = start;

        if (lst.isEmpty() || (start >= lst.size()))
        {
            if (start > lst.size()) {
                throw new IndexOutOfBoundsException(start + " is greater than list size (" + lst.size() + ")");
            }
        }
        else
        {

            // The loop stops before the last element so that it alone is appended without a
            // trailing delimiter; i then points at that element.
            for (;i < lst.size() - 1;i++)
            {
                builder.append(formatter.format(lst.get(i))).append(delimiter);
            }

            builder.append(formatter.format(lst.get(i)));


        }

        return builder.toString();
    }

}
