/*
 * Checks how Maps2 builds maps from items through a key function and an optional value function:
 * the immutable builders keep source order and refuse duplicate keys, while the hash and
 * linked-hash builders let a later item overwrite an earlier one. It also checks merge, which
 * combines both maps' values per key through a three-argument function, and null inputs, which
 * give empty maps.
 */
package com.talsatra.core.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Maps2Test {

  private static final Function<String, Character> FIRST_CHAR = s -> s.charAt(0);

  @Test
  void buildsMapsFromIterablesAndArrays() {
    List<String> words = Arrays.asList("apple", "bee");
    ImmutableMap<Character, String> byFirst = Maps2.newImmutableMap(words, FIRST_CHAR);
    assertEquals(ImmutableMap.of('a', "apple", 'b', "bee"), byFirst);
    // Key order follows the source: 'a' then 'b'.
    assertEquals(Arrays.asList('a', 'b'), Lists.newArrayList(byFirst.keySet()));
    assertEquals(ImmutableMap.of('a', 5, 'b', 3),
        Maps2.newImmutableMap(new String[] {"apple", "bee"}, FIRST_CHAR, String::length));
    // A null array gives an empty map, as a null entry iterable does below.
    assertTrue(Maps2.newImmutableMap((String[]) null, FIRST_CHAR).isEmpty());

    Map<String, Integer> entries = Maps2.immutableMapFromEntries(Arrays.<Map.Entry<String, Integer>>asList(
        new AbstractMap.SimpleEntry<>("x", 1), new AbstractMap.SimpleEntry<>("y", 2)));
    assertEquals(ImmutableMap.of("x", 1, "y", 2), entries);
    assertTrue(Maps2.immutableMapFromEntries(null).isEmpty());

    assertEquals(5, (int) Maps2.asValue().apply(new AbstractMap.SimpleEntry<>("k", 5)));
  }

  @Test
  void immutableBuilderRefusesDuplicateKeys() {
    // apple and avocado both map to the key 'a', so the immutable builder throws instead of
    // keeping either one.
    assertThrows(IllegalArgumentException.class,
        () -> Maps2.newImmutableMap(Arrays.asList("apple", "avocado"), FIRST_CHAR));
  }

  @Test
  void laterValueWinsInMutableMaps() {
    String[] words = {"apple", "bee", "avocado"};
    // avocado overwrites apple under 'a', but 'a' keeps the position of its first insertion.
    Map<Character, String> linked = Maps2.newLinkedHashMap(words, FIRST_CHAR);
    assertEquals(Arrays.asList('a', 'b'), Lists.newArrayList(linked.keySet()));
    assertEquals("avocado", linked.get('a'));

    HashMap<Character, Integer> lengths = Maps2.newHashMap(Arrays.asList(words), FIRST_CHAR, String::length);
    assertEquals(ImmutableMap.of('a', 7, 'b', 3), lengths);
    assertTrue(Maps2.newLinkedHashMap((List<String>) null, FIRST_CHAR).isEmpty());
  }

  @Test
  void mergeTakesKeysOfAThenKeysOnlyInBAndDropsNullResults() {
    Map<String, Integer> a = ImmutableMap.of("x", 1, "drop", 0);
    Map<String, Integer> b = new LinkedHashMap<>();
    b.put("y", 3);
    b.put("x", 2);
    b.put("nullInB", null);
    // Returns null for the key "drop", which merge then leaves out of the result.
    Iterables2.Function3<String, Integer, Integer, String> combinator =
        (k, va, vb) -> "drop".equals(k) ? null : k + ":" + va + "," + vb;

    Map<String, String> merged = Maps2.merge(a, b, combinator);
    // Keys of a come first in a's order, then keys found only in b; "drop" is gone because of its
    // null result, and "nullInB", whose value in b is null, gives no entry either.
    assertEquals(Arrays.asList("x", "y"), Lists.newArrayList(merged.keySet()));
    // y is missing from a, so the combinator gets null for a's value.
    assertEquals(ImmutableMap.of("x", "x:1,2", "y", "y:null,3"), merged);
    // mergeValues yields the same values in the same key order.
    assertEquals(Arrays.asList("x:1,2", "y:null,3"), Lists.newArrayList(Maps2.mergeValues(a, b, combinator)));
    assertEquals(Collections.emptyMap(), Maps2.merge(null, null, combinator));
    // Null maps act as empty, but a null combinator is refused.
    assertThrows(NullPointerException.class, () -> Maps2.merge(a, b, null));
  }
}
