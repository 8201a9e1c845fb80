/*
 * Exercises the collection helpers through their observable results: building arrays and lists,
 * joining elements into strings, filtering, equality of Pair, and PairIterator, which yields each
 * element together with its successor. Each test builds fresh input. Where it matters, a test
 * checks both the returned value and that the input was left unchanged.
 */
package gsd.utils.collection;

import gsd.utils.predicate.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

import org.junit.Test;

public class CollectionTest {

    @Test
    public void addAppendsToACopy() throws Exception {
        String[] args = {"a", "b"};
        assertArrayEquals(new String[]{"a", "b", "c"}, ArraysUtils.add(args, "c"));
        // The original array still has two elements, so add returns a new, longer array instead of
        // growing its argument.
        assertArrayEquals(new String[]{"a", "b"}, args);
    }

    @Test
    public void collectionsFormatterJoins() {
        assertEquals("a b c", CollectionsFormatter.format(Arrays.asList("a", "b", "c")));
        // The mapper decorates each element before joining, so 1 and 2 become "[1]" and "[2]" with
        // "-" between them.
        assertEquals("[1]-[2]", CollectionsFormatter.format(Arrays.asList(1, 2), i -> "[" + i + "]", "-"));
        // An empty list joins to the empty string, with no separator at all.
        assertEquals("", CollectionsFormatter.format(new ArrayList<String>(), ","));
    }

    @Test
    public void listsAreBuiltAndReachedAtTheirEnds() {
        List<String> list = ListUtils.newList(String.class);
        // add hands back the very list it was given, so calls can be chained.
        assertSame(list, ListUtils.add(list, "b"));
        ListUtils.addToFront(list, "a");
        ListUtils.addAll(list, ListUtils.newList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), ListUtils.fromIterable(list));
        assertEquals("a", ListUtils.first(list));
        assertEquals("c", ListUtils.last(list));
        // removeFirst and removeLast return the element they took out; after both calls only "b"
        // remains of "a", "b", "c".
        assertEquals("a", ListUtils.removeFirst(list));
        assertEquals("c", ListUtils.removeLast(list));
        assertEquals(Arrays.asList("b"), list);
    }

    @Test
    public void filterKeepsMatchesInANewList() {
        List<Integer> input = Arrays.asList(1, 2, 3, 4);
        List<Integer> even = ListUtils.filter(input, new Predicate<Integer>() {
            @Override
            public boolean holds(Integer i) {
                return i % 2 == 0;
            }
        });
        assertEquals(Arrays.asList(2, 4), even);
        // The input is untouched, so filter collects the matches into a new list.
        assertEquals(Arrays.asList(1, 2, 3, 4), input);
    }

    @Test
    public void formatFromIndex() {
        List<String> list = Arrays.asList("a", "b", "c");
        // Formatting starts at index 1, so "a" is skipped. Index 3 equals the size and gives "",
        // while index 4 is past the end and throws.
        assertEquals("b,c", ListUtils.format(list, 1, ","));
        assertEquals("a b c", ListUtils.format(list));
        assertEquals("", ListUtils.format(list, 3));
        try {
            ListUtils.format(list, 4);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void pairs() {
        Pair<String, Integer> p = new Pair<>("a", 1);
        assertEquals(new Pair<>("a", 1), p);
        assertNotEquals(new Pair<>("a", 2), p);
        // Equal pairs must also hash equally, so they behave as keys in hash-based collections.
        assertEquals(new Pair<>("a", 1).hashCode(), p.hashCode());
        assertEquals("(a,1)", p.toString());
        assertEquals(Arrays.asList("a", 1), p.asList());
    }

    @Test
    public void pairIteratorWalksNeighbours() {
        List<Pair<String, String>> pairs = new ArrayList<>();
        // Three elements give two overlapping pairs, (a,b) and (b,c).
        for (Pair<String, String> p : new PairIterator<>(Arrays.asList("a", "b", "c"))) {
            pairs.add(p);
        }
        assertEquals(Arrays.asList(new Pair<>("a", "b"), new Pair<>("b", "c")), pairs);

        // Equal neighbours are still paired; duplicates are not skipped.
        PairIterator<Integer> equal = new PairIterator<>(Arrays.asList(1, 1, 2));
        assertEquals(new Pair<>(1, 1), equal.next());
        assertTrue(equal.hasNext());
        assertEquals(new Pair<>(1, 2), equal.next());
        assertFalse(equal.hasNext());

        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        PairIterator<String> it = new PairIterator<>(list);
        it.next();
        // After next returned (a,b), remove deletes both "a" and "b" from the backing list, and
        // iteration resumes at (c,d).
        it.remove();
        assertEquals(Arrays.asList("c", "d"), list);
        assertEquals(new Pair<>("c", "d"), it.next());
    }

    @Test
    public void pairIteratorRejectsShortInputAndRemoveOutsideLists() {
        try {
            // A single element cannot form a pair, so construction itself fails.
            new PairIterator<>(Arrays.asList("a"));
            fail();
        } catch (RuntimeException expected) {
        }
        // Over a set, which is not a List, next works but remove is expected to throw.
        PairIterator<String> it = new PairIterator<>(new HashSet<>(Arrays.asList("a", "b")));
        it.next();
        try {
            it.remove();
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
