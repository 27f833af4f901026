package com.talsatra.core.collections;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@GwtCompatible
public final class Maps2 {

  /**
   * Private, so this static utility class is never instantiated.
   */
  private Maps2() { // suppress default constructor
  }

  /* Static utility functions to build maps from collections and arrays */

  /**
   * Convert an Iterable into an immutableMap by specifying the function used to retrieve the Key
   *
   * @return new Map matching the collection key,value pairs
   */
  public static <T, K> ImmutableMap<K, T> newImmutableMap(final Iterable<T> source,
      final Function<? super T, K> keySelector) {
    // The identity function makes each element its own value.
    return newImmutableMap(source, keySelector, Functions.<T> identity());
  }

  /**
   * Convert an T array into an immutableMap by specifying the function used to retrieve the Key
   *
   * @return new ImmutableMap matching the array key,value pairs
   */
  public static <T, K> ImmutableMap<K, T> newImmutableMap(final T[] source,
      final Function<? super T, K> keySelector) {
    // A null array becomes an empty list in asList, so it yields an empty map.
    return newImmutableMap(asList(source), keySelector, Functions.<T> identity());
  }

  /**
   * Convert an T array into an immutableMap by specifying the function used to retrieve the Key
   * and Value
   *
   * @return new ImmutableMap matching the array's key,value pairs
   */
  public static <T, K, V> ImmutableMap<K, V> newImmutableMap(final T[] source,
      final Function<? super T, K> keySelector, final Function<? super T, V> valueSelector) {
    return newImmutableMap(asList(source), keySelector, valueSelector);
  }

  /**
   * Convert an Iterable&lt;T&gt; into an immutableMap by specifying the function used to retrieve key
   * and value from each T
   *
   * @return new immutableMap matching the collection key,value pairs
   */
  public static <T, K, V> ImmutableMap<K, V> newImmutableMap(Iterable<T> source,
      final Function<? super T, K> keySelector, final Function<? super T,V> valueSelector) {
    // Both selectors are checked before the source is looked at, so a null selector fails even
    // when the source is null or empty.
    Preconditions.checkNotNull(keySelector);
    Preconditions.checkNotNull(valueSelector);

    // A null source is treated as empty and yields an empty map.
    if (null == source) {
      source = ImmutableList.of();
    }
    // The builder keeps source order, and build() throws IllegalArgumentException when two
    // elements give the same key; a null key or value throws NullPointerException.
    ImmutableMap.Builder<K, V> b = ImmutableMap.builder();
    for (T x : source) {
      b.put(keySelector.apply(x), valueSelector.apply(x));
    }
    return b.build();
  }

  /**
   * Converts an iterable of Map.Entry into an immutable map.  The result map will have the same iteration
   * order as the input iterable, but the input iterable cannot have any null keys or values.
   *
   * @return a map with the same iteration order as the input iterable, using the key/value pairs from the entries.
   */
  public static <K, V> ImmutableMap<K, V> immutableMapFromEntries(Iterable<Map.Entry<K, V>> entries) {
    // A null iterable gives an empty map, but a null entry inside it fails on getKey().
    if (null == entries) {
      return ImmutableMap.of();
    } else {
      ImmutableMap.Builder<K, V> b = ImmutableMap.builder();
      for (Map.Entry<K, V> e : entries) {
        b.put(e.getKey(), e.getValue());
      }
      return b.build();
    }
  }

  /**
   * Convert a T[] array into a LinkedHashMap
   *
   * @return new Map with same iteration order as the array
   */
  public static <T, K> LinkedHashMap<K, T> newLinkedHashMap(final T[] source,
      final Function<? super T, K> keySelector) {
    return newLinkedHashMap(asList(source), keySelector);
  }

  /**
   * Convert a T[] array into a LinkedHashMap. The result map will be
   * in the same iteration order as the supplied array.
   *
   * @return new Map with same iteration order as the array
   */
  public static <T, K, V> LinkedHashMap<K, V> newLinkedHashMap(final T[] source,
      final Function<? super T, K> keySelector, final Function<? super T,V> valueSelector) {
    return newLinkedHashMap(asList(source), keySelector, valueSelector);
  }

  /**
   * Convert a Collection&lt;T&gt; into a LinkedHashMap. The result map will be
   * in the same iteration order as the supplied Collection.
   *
   * @return new Map with same iteration order as collection
   */
  public static <T, K> LinkedHashMap<K, T> newLinkedHashMap(final Iterable<? extends T> source,
      final Function<? super T, K> keySelector) {
    return newLinkedHashMap(source, keySelector, Functions.<T> identity());
  }

  /**
   * Convert a Collection into an indexed map by specifying function used to retrieve key and value from each element.
   * Map is in the same iteration order as the supplied Collection.
   *
   * @return new Map with same iteration order as collection
   */
  public static <T, K, V> LinkedHashMap<K, V> newLinkedHashMap(final Iterable<? extends T> source,
      final Function<? super T, K> keySelector, final Function<? super T,V> valueSelector) {
    Preconditions.checkNotNull(keySelector);
    Preconditions.checkNotNull(valueSelector);

    Iterable<? extends T> theSource = source;
    if (null == theSource) {
      theSource = ImmutableList.of();
    }
    // If two elements give the same key, the later value replaces the earlier one but the key
    // keeps its first position. For example, keys a, b, a give order a, b with the third element's
    // value.
    LinkedHashMap<K, V> m = Maps.newLinkedHashMap();
    for (T x : theSource) {
      m.put(keySelector.apply(x), valueSelector.apply(x));
    }
    return m;
  }

  /**
   * Convert a T[] array into a HashMap
   *
   * @return new Map with the array's key,value pairs
   */
  public static <T, K> HashMap<K, T> newHashMap(final T[] source,
      final Function<? super T, K> keySelector) {
    return newHashMap(asList(source), keySelector);
  }

  /**
   * Convert a T[] array into a HashMap
   *
   * @return new Map with the array's key,value pairs
   */
  public static <T, K, V> HashMap<K, V> newHashMap(final T[] source,
      final Function<? super T, K> keySelector, final Function<? super T,V> valueSelector) {
    return newHashMap(asList(source), keySelector, valueSelector);
  }

  /**
   * Convert a Collection&lt;T&gt; into a HashMap
   *
   * @return new Map with the collection's key,value pairs
   */
  public static <T, K> HashMap<K, T> newHashMap(final Iterable<? extends T> source,
      final Function<? super T, K> keySelector) {
    return newHashMap(source, keySelector, Functions.<T> identity());
  }

  /**
   * Convert a Collection into an indexed map by specifying function used to retrieve key and value from each element.
   *
   * @return new Map with the collection's key,value pairs
   */
  public static <T, K, V> HashMap<K, V> newHashMap(final Iterable<? extends T> source,
      final Function<? super T, K> keySelector, final Function<? super T,V> valueSelector) {
    Preconditions.checkNotNull(keySelector);
    Preconditions.checkNotNull(valueSelector);

    Iterable<? extends T> theSource = source;
    if (null == theSource) {
      theSource = ImmutableList.of();
    }
    // If two elements give the same key, the last value wins; iteration order is not kept.
    HashMap<K, V> m = Maps.newHashMap();
    for (T x : theSource) {
      m.put(keySelector.apply(x), valueSelector.apply(x));
    }
    return m;
  }

  /**
   * Joins two maps by key ("table join"). Null input maps are treated as empty.
   * <ul>
   * <li>For each key in {@code a}, the output value is
   * {@code combinator.apply(key, valueInMapA, valueInMapB)}, where {@code valueInMapB} is null if
   * {@code b} has no mapping for the key.</li>
   * <li>For each key present only in {@code b} with a non-null value, the output value is
   * {@code combinator.apply(keyInMapB, null, valueInMapB)}.</li>
   * </ul>
   * Null results of {@code combinator} are left out of the output.
   *
   * @param <TKey>
   *        the domain type of each of the inputs
   * @param <A>
   *        the image type of the first map
   * @param <B>
   *        the image type of the second map
   * @param <R>
   *        the result type of the combined value
   * @param a
   *        the "left hand" map
   * @param b
   *        the "right hand" map
   * @param combinator
   *        {@code (TKey key, A valueInLeft, B valueInRight)->R}; a null result is discarded
   * @return the immutable map result of joining the two input maps using the {@code combinator}
   */
  public static <TKey, A, B, R> Map<TKey, R> merge(Map<TKey, A> a, Map<TKey, B> b,
      Iterables2.Function3<? super TKey, ? super A, ? super B, R> combinator) {
    // The combinator is checked before the maps are defaulted, so a null combinator fails even
    // when both maps are null.
    Preconditions.checkNotNull(combinator);
    a = MoreObjects.firstNonNull(a, ImmutableMap.<TKey, A> of());
    b = MoreObjects.firstNonNull(b, ImmutableMap.<TKey, B> of());

    ImmutableMap.Builder<TKey, R> builder = ImmutableMap.builder();
    for (Map.Entry<TKey, A> aEntry : a.entrySet()) {
      TKey key = aEntry.getKey();
      A aValue = aEntry.getValue();
      // This is null both when b has no mapping for the key and when b maps it to null.
      B bValue = b.get(key);
      R combinedValue = combinator.apply(key, aValue, bValue);
      // ImmutableMap.Builder rejects null values, so a null result is dropped here rather than
      // stored.
      if (null != combinedValue) {
        builder.put(key, combinedValue);
      }
    }

    for (Map.Entry<TKey, B> bEntry : b.entrySet()) {
      TKey key = bEntry.getKey();
      B bValue = bEntry.getValue();
      // containsKey is used rather than get, so every key of a is skipped here even when a maps it
      // to null. This also keeps the builder from ever seeing a key twice. Keys found only in b
      // with a null value never reach the combinator.
      if ((null != bValue) && !a.containsKey(key)) {
        R combinedValue = combinator.apply(key, null, bValue);
        if (null != combinedValue) {
          builder.put(key, combinedValue);
        }
      }
    }

    // Keys of a come first, then keys found only in b, each in its map's iteration order. For
    // example, a = {x:1} and b = {x:2, y:3} call the combinator with (x,1,2) and (y,null,3) and
    // give order x, y.
    return builder.build();
  }

  /**
   * Returns the values of the map produced by {@link #merge(Map, Map, Iterables2.Function3)}.
   *
   * @param a
   *        the "left hand" map
   * @param b
   *        the "right hand" map
   * @param combinator
   *        combines the key and the values from both maps; a null result is discarded
   * @return the merged values
   */
  public static <TKey, A, B, R> Iterable<R> mergeValues(Map<TKey, A> a,
      Map<TKey, B> b,
      Iterables2.Function3<? super TKey, ? super A, ? super B, R> combinator) {
    Preconditions.checkNotNull(combinator);

    // The values come back in the merged map's order: values from a's keys first, then b-only
    // keys.
    Map<TKey, R> mergedMaps = merge(a, b, combinator);
    return mergedMaps.values();
  }

  private static <T> List<T> asList(T[] source) {
    // Arrays.asList is a fixed-size view backed by the array; callers here only iterate it.
    return (null == source) ? ImmutableList.<T> of() : Arrays.asList(source);
  }

  /**
   * Returns a {@link Function} which returns the value portion of a Map.Entry.  If given
   * a null map entry, the function will throw a {@link NullPointerException}.
   *
   * @return the functor that returns the value of a tuple
   */
  public static <TKey, TValue> Function<Map.Entry<TKey, TValue>, TValue> asValue() {
    // A new function instance is created on every call.
    return new Function<Map.Entry<TKey, TValue>, TValue>() {
      @Override
      public TValue apply(Map.Entry<TKey, TValue> e) {
        return e.getValue();
      }
    };
  }
}
