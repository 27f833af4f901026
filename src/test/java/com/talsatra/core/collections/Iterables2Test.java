/*
 * Exercises Iterables2 on small lists and checks the exact items each result yields, mostly by
 * draining lazy results through the list helper. The tests cover null handling (a null iterable
 * mostly acts as empty, while null functions are refused), laziness (select defers calls,
 * transformIntoNewArrayList does not), the order kept by sorts, ties, groupings and joins, and the
 * zip variants, which differ in where they stop and how a missing item appears.
 */
package com.talsatra.core.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class Iterables2Test {

    /**
     * Drains an Iterable into a fresh ArrayList so results can be compared with list equality; a
     * lazy result is only iterated here.
     */
    private static <T> List<T> list(Iterable<T> iterable) {
        return Lists.newArrayList(iterable);
    }

    @Test
    void equalAndHashArePairwiseAndOrdered() {
        List<String> xy = Arrays.asList("x", "y");
        assertTrue(Iterables2.equal(xy, new ArrayList<>(xy)));
        assertFalse(Iterables2.equal(xy, Arrays.asList("y", "x")));
        assertFalse(Iterables2.equal(xy, Arrays.asList("x")));
        assertTrue(Iterables2.equal(null, null));
        // Two nulls are equal, but null differs from an empty list, so equal does not treat null
        // as empty.
        assertFalse(Iterables2.equal(null, Collections.<String>emptyList()));

        assertEquals(Iterables2.hash(xy), Iterables2.hash(new ArrayList<>(xy)));
        assertNotEquals(Iterables2.hash(xy), Iterables2.hash(Arrays.asList("y", "x")));
        // A null iterable hashes to 0, while the order of items changes the hash.
        assertEquals(0, Iterables2.hash(null));

        Iterable<Object> objects = Iterables2.<Object>cast(xy);
        assertEquals(Arrays.<Object>asList("x", "y"), list(objects));
        // cast passes null through as null rather than as an empty iterable.
        assertNull(Iterables2.cast(null));
    }

    @Test
    void singleItemsAndSlices() {
        assertEquals(Arrays.asList(1, 2, 3), list(Iterables2.append(Arrays.asList(1, 2), 3)));
        assertEquals(Arrays.asList(0, 1), list(Iterables2.prepend(0, Arrays.asList(1))));
        // Appending to or prepending onto null yields just the single item.
        assertEquals(Arrays.asList(3), list(Iterables2.append(null, 3)));
        assertEquals(Arrays.asList(0), list(Iterables2.prepend(0, null)));
        // asIterable(null) is a one-item iterable holding null, not an empty one.
        assertEquals(Collections.singletonList(null), list(Iterables2.asIterable(null)));

        assertTrue(Iterables2.isNullOrEmpty(null));
        assertTrue(Iterables2.isNullOrEmpty(Collections.emptyList()));
        assertFalse(Iterables2.isNullOrEmpty(Arrays.asList(1)));
        assertEquals("a", Iterables2.firstOrNull(Arrays.asList("a", "b")));
        assertNull(Iterables2.firstOrNull(Collections.emptyList()));
        assertNull(Iterables2.firstOrNull(null));
    }

    @Test
    void takeStopsAtTheCountAndRefusesANegativeOne() {
        List<String> abc = Arrays.asList("a", "b", "c");
        Iterable<String> two = Iterables2.take(abc, 2);
        assertEquals(Arrays.asList("a", "b"), list(two));
        // Iterating the same result a second time gives the same two items, so take can be read
        // again and is not used up.
        assertEquals(Arrays.asList("a", "b"), list(two));
        // A count larger than the source yields all three items.
        assertEquals(abc, list(Iterables2.take(abc, 5)));
        assertEquals(Collections.emptyList(), list(Iterables2.take(null, 2)));
        // The negative count is rejected when take is called, before any iteration.
        assertThrows(IllegalArgumentException.class, () -> Iterables2.take(abc, -1));
    }

    @Test
    void zipStopsAtTheShorterOrRunsToTheLonger() {
        List<Integer> a = Arrays.asList(1, 2, 3);
        List<String> b = Arrays.asList("x");
        // zipWith stops at the shorter input: 1 pairs with x, then b runs out.
        assertEquals(Arrays.asList("1x"), list(Iterables2.zipWith(a, b, (i, s) -> i + s)));
        // zipAllWith runs to the longer input and passes null for the missing side, so 2 and 3
        // pair with null.
        assertEquals(Arrays.asList("1x", "2null", "3null"), list(Iterables2.zipAllWith(a, b, (i, s) -> i + s)));
        // The two extra arguments are fillers for a and b; b's filler "-" takes the place of the
        // nulls.
        assertEquals(Arrays.asList("1x", "2-", "3-"), list(Iterables2.zipAllWith(a, b, (i, s) -> i + s, 0, "-")));
        // With a single filler, "0" stands in for the missing b item, giving "y0".
        assertEquals(Arrays.asList("1x", "y0"),
            list(Iterables2.zipAllWith(Arrays.asList("1", "y"), Arrays.asList("x"), (p, q) -> p + q, "0")));
        assertEquals(Collections.emptyList(), list(Iterables2.zipWith(null, b, (i, s) -> i + s)));
    }

    @Test
    void zipAllWithRefusesNullItemsBecauseNullIsTheSentinel() {
        // The null second item of a is met only when the zip is iterated, so this call succeeds
        // and list(zipped) throws.
        Iterable<String> zipped = Iterables2.zipAllWith(Arrays.asList(1, null), Arrays.asList("x"), (i, s) -> i + s);
        NullPointerException e = assertThrows(NullPointerException.class, () -> list(zipped));
        // A real null item in a would look the same as the null passed for a missing item, so it
        // is refused, with a message naming side a.
        assertTrue(e.getMessage().startsWith("Item from a was null."), e.getMessage());
    }

    @Test
    void zipNullableWithTellsAbsentFromNull() {
        // zipNullableWith wraps each side in a ZipOption, so a present null (a's second item) and
        // a missing side (b has run out) are told apart, giving "null/absent".
        Iterable<String> zipped = Iterables2.zipNullableWith(Arrays.asList(1, null), Arrays.asList("x"),
            (Iterables2.ZipOption<Integer> i, Iterables2.ZipOption<String> s) ->
                i.getValue() + "/" + (s.isPresent() ? s.getValue() : "absent"));
        assertEquals(Arrays.asList("1/x", "null/absent"), list(zipped));
        // ZipOption.of(null) counts as present; absent() has no value, and asking it for one
        // throws.
        assertTrue(Iterables2.ZipOption.of(null).isPresent());
        assertThrows(IllegalStateException.class, () -> Iterables2.ZipOption.absent().getValue());
    }

    @Test
    void selectIsLazyAndTransformIsEager() {
        AtomicInteger calls = new AtomicInteger();
        Function<Integer, Integer> countingSquare = i -> {
            calls.incrementAndGet();
            return i * i;
        };
        Iterable<Integer> squares = Iterables2.select(Arrays.asList(1, 2, 3), countingSquare);
        // No calls yet, because select maps items only as they are pulled.
        assertEquals(0, calls.get());
        assertEquals(Arrays.asList(1, 4, 9), list(squares));
        assertEquals(3, calls.get());

        assertEquals(Arrays.asList(4, 9), Iterables2.transformIntoNewArrayList(Arrays.asList(2, 3), countingSquare));
        // transformIntoNewArrayList squares both items at once, raising the count from 3 to 5.
        assertEquals(5, calls.get());

        // The array overload works the same way, and a null array gives an empty result.
        assertEquals(Arrays.asList(2, 3), list(Iterables2.select(new String[] {"ab", "abc"}, String::length)));
        assertEquals(Collections.emptyList(), list(Iterables2.select((String[]) null, String::length)));
    }

    @Test
    void selectManySkipsNullSubIterables() {
        // Item 2 maps to null, which is skipped rather than failing, so only 1 and 3 contribute.
        Iterable<String> flat = Iterables2.selectMany(Arrays.asList(1, 2, 3),
            i -> i == 2 ? null : Arrays.asList(i + "a", i + "b"));
        assertEquals(Arrays.asList("1a", "1b", "3a", "3b"), list(flat));
    }

    @Test
    void sortByNaturalOrderOrComparator() {
        List<Integer> source = Arrays.asList(30, 10, 20);
        assertEquals(Arrays.asList(10, 20, 30), list(Iterables2.sort(source)));
        // sort leaves its source list in the original order.
        assertEquals(Arrays.asList(30, 10, 20), source);
        assertEquals(Arrays.asList(30, 20, 10), list(Iterables2.sort(source, Comparator.reverseOrder())));
        Comparator<String> byLength = Comparator.comparing(String::length);
        // Items of equal length keep their source order: "a" before "d", "bb" before "cc".
        assertEquals(Arrays.asList("a", "d", "bb", "cc"),
            list(Iterables2.sort(Arrays.asList("bb", "a", "cc", "d"), byLength)));
    }

    @Test
    void minKeepsTheFirstOfTiesAndMaxTheLast() {
        assertEquals(2, (int) Iterables2.min(Arrays.asList(4, 2, 9)));
        assertEquals(9, (int) Iterables2.max(Arrays.asList(4, 2, 9)));
        // An empty input gives null from both min and max.
        assertNull(Iterables2.min(Collections.<Integer>emptyList()));
        assertNull(Iterables2.max(Collections.<Integer>emptyList()));

        Comparator<String> byLength = Comparator.comparing(String::length);
        List<String> ties = Arrays.asList("bb", "a", "c", "dd");
        // Among length ties, min keeps the first shortest ("a" before "c") and max the last
        // longest ("dd" after "bb").
        assertEquals("a", Iterables2.min(ties, byLength));
        assertEquals("dd", Iterables2.max(ties, byLength));
    }

    @Test
    void reduceFoldsLeftFromTheFirstItemOrTheSeed() {
        Iterables2.Function2<String, String, String> concat = (acc, s) -> "(" + acc + s + ")";
        // Folds from the left starting with the first item: a and b give "(ab)", then that and c
        // give "((ab)c)".
        assertEquals("((ab)c)", Iterables2.reduce(Arrays.asList("a", "b", "c"), concat));
        assertEquals("a", Iterables2.reduce(Arrays.asList("a"), concat));
        // Without a seed an empty input gives null; with a seed the seed comes back for empty or
        // null input.
        assertNull(Iterables2.reduce(Collections.<String>emptyList(), concat));

        assertEquals(6, (int) Iterables2.reduce(Arrays.asList(1, 2, 3), (Integer acc, Integer i) -> acc + i, 0));
        assertEquals("seed", Iterables2.reduce(Collections.<String>emptyList(), concat, "seed"));
        assertEquals("seed", Iterables2.reduce(null, concat, "seed"));
    }

    @Test
    void groupByKeepsSourceOrderUnderEachKey() {
        List<String> words = Arrays.asList("apple", "bee", "avocado", "bear");
        // Each key's values keep source order: apple before avocado, bee before bear.
        assertEquals(ImmutableListMultimap.of('a', "apple", 'b', "bee", 'a', "avocado", 'b', "bear"),
            Iterables2.groupBy(words, w -> w.charAt(0)));
        // The third function maps each item to the stored value, here its length.
        assertEquals(ImmutableListMultimap.of('a', 5, 'a', 7, 'b', 3, 'b', 4),
            Iterables2.groupBy(words, w -> w.charAt(0), String::length));
        assertTrue(Iterables2.groupBy(null, w -> w).isEmpty());
    }

    @Test
    void joinPairsItemsPerKeyAndGroupJoinGivesOneResultPerOuterItem() {
        List<String> outer = Arrays.asList("a1", "b1", "a2", "c1");
        List<String> inner = Arrays.asList("ax", "bx", "ay", "dx");
        Function<String, Character> key = s -> s.charAt(0);

        // Results come grouped by key in the order keys first appear in outer (a1 and a2 before
        // b1), each outer item paired with every matching inner item in inner order; c1 and dx
        // have no match and yield nothing.
        assertEquals(Arrays.asList("a1+ax", "a1+ay", "a2+ax", "a2+ay", "b1+bx"),
            list(Iterables2.join(outer, inner, key, key, (o, i) -> o + "+" + i)));
        // groupJoin gives one result per outer item, in the same key-grouped order, with an empty
        // list for c1.
        assertEquals(Arrays.asList("a1[ax, ay]", "a2[ax, ay]", "b1[bx]", "c1[]"),
            list(Iterables2.groupJoin(outer, inner, key, key, (o, is) -> o + is)));
    }

    @Test
    void crossIsTheCartesianProduct() {
        // Each item of the first input pairs with every item of the second in turn; an empty or
        // null side gives nothing.
        assertEquals(Arrays.asList("1x", "1y", "2x", "2y"),
            list(Iterables2.cross(Arrays.asList(1, 2), Arrays.asList("x", "y"), (i, s) -> i + s)));
        assertEquals(Collections.emptyList(),
            list(Iterables2.cross(Arrays.asList(1, 2), Collections.<String>emptyList(), (i, s) -> i + s)));
        assertEquals(Collections.emptyList(), list(Iterables2.cross(null, Arrays.asList("x"), (i, s) -> i + s)));
    }

    @Test
    void dealPutsEachItemIntoOneCollectorInOrder() {
        List<Integer> even = new ArrayList<>();
        List<Integer> odd = new ArrayList<>();
        // Items for which the predicate holds go to the first collector and the rest to the
        // second, each in source order.
        Iterables2.deal(Arrays.asList(1, 2, 3, 4, 5), i -> i % 2 == 0, even, odd);
        assertEquals(Arrays.asList(2, 4), even);
        assertEquals(Arrays.asList(1, 3, 5), odd);
    }

    @Test
    void nullFunctionsAreRefused() {
        List<Integer> items = ImmutableList.of(1);
        // Each of these rejects a null function at call time, before any iteration.
        assertThrows(NullPointerException.class, () -> Iterables2.zipWith(items, items, null));
        assertThrows(NullPointerException.class, () -> Iterables2.select(items, null));
        assertThrows(NullPointerException.class, () -> Iterables2.sort(items, null));
        assertThrows(NullPointerException.class, () -> Iterables2.reduce(items, null, 0));
    }
}
