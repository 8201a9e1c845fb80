/*
 * Joins the elements of a collection into one string in iteration order. A Formatter is applied to
 * each element, and the delimiter goes only between elements. The shorter overloads use
 * DefaultFormatter and, when none is given, a single space.
 */
package gsd.utils.collection;

import gsd.utils.string.DefaultFormatter;
import gsd.utils.string.Formatter;

import java.util.Collection;
import java.util.Iterator;

public class CollectionsFormatter {


    public static <T> String format(Collection<T> c) {
        return format(c, new DefaultFormatter(), " ");
    }

    public static <T> String format(Collection<T> c, String delimiter) {
        return format(c, new DefaultFormatter(), delimiter);
    }

    public static <T> String format(Collection<T> c, Formatter<T> formatter, String delimiter) {

        StringBuilder builder = new StringBuilder();

        if (!c.isEmpty()) {

            Iterator<T> it = c.iterator();

            int i;
            // The first size()-1 elements are each followed by the delimiter, and the last one is
            // appended alone. For example, a, b, c with "-" gives a-b-c, and an empty collection
            // gives an empty string.
            for (i = 0; i < c.size() - 1; i++) {
                builder.append(formatter.format(it.next())).append(delimiter);
            }
            builder.append(formatter.format(it.next()));

        }

        return builder.toString();

    }

}
