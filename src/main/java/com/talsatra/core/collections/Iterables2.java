package com.talsatra.core.collections;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Equivalence;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Provides enumerable extension methods that operate on {@link Iterable} instances.
 */
@GwtCompatible
public final class Iterables2 {

    /**
     * Disallow instantiation.
     */
    private Iterables2() {
    }

    /**
     * Checks for equality between one iterable and another by using
     * the {@link Object#equals(Object) un-type aware equals} method on contained items.
     *
     * @param a the first iterable
     * @param b the second iterable
     * @return true if both iterables contain null or value, and all values are equal. Otherwise false.
     */
    @GwtCompatible
    public static <T> boolean equal(Iterable<T> a, Iterable<T> b) {
        return equal(a, b, Equivalence.equals());
    }

    /**
     * Checks for equality between one iterable and another based on the provided
     * equality comparer, aka {@link Equivalence}.
     *
     * @param a the first iterable
     * @param b the second iterable
     * @param e the equivalence when comparing the elements of the iterable
     * @return true if both iterables contain null or value, and all values are equal. Otherwise false.
     */
    @GwtCompatible
    @SuppressWarnings("unchecked")
    public static <T> boolean equal(Iterable<? extends T> a, Iterable<? extends T> b, Equivalence<T> e) {
        // pairwise compares items in order and needs equal lengths, so [1,2] and [2,1] are not
        // equal.
        return e.pairwise().equivalent( cast(a), cast(b) );
    }

    /**
     * Creates a hash code from an iterable.
     *
     * @param source iterable to create hash code for
     * @param <T> the iterable type
     * @return the derived hash code, or 0 for a null iterable
     */
    @GwtCompatible
    public static <T> int hash(Iterable<T> source) {
        return hash(source, Equivalence.equals());
    }

    /**
     * Creates a hash code from an iterable.
     *
     * @param source iterable to create hash code for
     * @param <T> base type to create equivalence for
     * @param <S> the spcefied iterable type (sub-class of T)
     * @param e the equivalence to use when creating the hash code
     * @return the derived hash code, or 0 for a null iterable
     */
    @GwtCompatible
    public static <T, S extends T> int hash(Iterable<S> source, Equivalence<T> e) {
        // The hash depends on order, matching the pairwise equality used by equal.
        return e.pairwise().hash(cast(source));
    }

    /**
     * Casts an iterable from a to b on the fly.
     *
     * @param source the source iterable
     * @param <T> the resulting iteratble type
     * @return the given object coerced to the iterable of type
     */
    @GwtCompatible
    public static <T> Iterable<T> cast(Iterable<? extends T> source) {
        // Null stays null here, unlike in select. equal and hash rely on this so that Equivalence
        // sees the null: two nulls are equal, one null is not, and a null hashes to 0.
        if (null == source) {
            return null;
        }

        // This is an identity function. select wraps source in a lazy view of the same items, and
        // only the static element type changes.
        Function<T, T> asT = new Function<T, T>() {
            @Override
            public T apply(T input) {
                return input;
            }
        };

        return select(source, asT);
    }

    /**
     * Returns the set of items joining the start of the iterable to the end.
     *
     * @param source the source iterable
     * @param item the item to append
     * @param <T> the iterable type
     * @return the iterable, with the extra item appended to it
     */
    @GwtCompatible
    public static <T> Iterable<T> append(Iterable<T> source, T item) {
        // A null source counts as empty, so append(null, x) gives [x]. concat is a lazy view, so
        // items added to source later show up in the result.
        if (null == source) {
            source = ImmutableList.of();
        }
        return Iterables.concat( source, asIterable(item) );
    }

    /**
     * Returns the set of items joining the start of the iterable to the end.
     *
     * @param item the item to prepend
     * @param source the source iterable
     * @param <T> the iterable type
     * @return the iterable, with the extra item prepended to it
     */
    @GwtCompatible
    public static <T> Iterable<T> prepend(T item, Iterable<T> source) {
        // A null source counts as empty. The view is lazy, as in append.
        if (null == source) {
            source = ImmutableList.of();
        }
        return Iterables.concat( asIterable(item), source );
    }

    /**
     * Converts a single value to an iterable, using a mutable list for a
     * null item since an immutable list cannot hold a null.
     *
     * @param item the item used to create an iterable
     * @param <T> the iterable type to convert the item to
     * @return an iterable containing the given item
     */
    @GwtCompatible
    public static <T> Iterable<T> asIterable(T item) {
        Iterable<T> it;

        if (null == item) {
            List<T> tempList = new ArrayList<T>(1);
            tempList.add(item);
            it = tempList;
        } else {
            it = ImmutableList.of(item);
        }

        return it;
    }

    /**
     * Zips two enumerable sequences into an enumerable sequence based on the
     * items index in the sequence.
     *
     * @param a the first sequence of values
     * @param b the second sequence of values
     * @param resultSelector the delegate to perform the zip logic
     * @return an enumerable collection containing the result of zipping two lists together
     * The result of zipping two lists of length {@code M} and {@code N} is a list of length
     * {@code min(M, N)}.
     *
     */
    @GwtCompatible
    public static <A, B, R> Iterable<R> zipWith(final Iterable<A> a, final Iterable<B> b,
                                                final Function2<? super A, ? super B, ? extends R> resultSelector) {

        // The selector is checked at call time, before the null-source shortcut. A null selector
        // therefore fails even when the result would be empty.
        Preconditions.checkNotNull(resultSelector);

        // A null side gives an empty result rather than null, unlike cast.
        if (null == a || null == b) {
            return ImmutableList.of();
        }

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {

                final Iterator<A> aIterator = a.iterator();
                final Iterator<B> bIterator = b.iterator();

                return new UnmodifiableIterator<R>() {
                    // This stops at the shorter list, so [1,2,3] zipped with [x,y] gives 2
                    // results. Each iterator() call takes fresh iterators from a and b, so the
                    // result can be iterated again when the sources can.
                    @Override
                    public boolean hasNext() {
                        return aIterator.hasNext() && bIterator.hasNext();
                    }

                    @Override
                    public R next() {
                        // Java evaluates arguments left to right, so a is advanced before b.
                        return resultSelector.apply( aIterator.next(), bIterator.next() );
                    }
                };
            }
        };
    }

    /**
     * Zips two enumerable sequences into an enumerable sequence based on the
     * items index in the sequence.  The selector receives {@code null} as a sentinel
     * for a list that has reached its end, so the items themselves must not be {@code null}.
     *
     * @param a the first sequence of values
     * @param b the second sequence of values
     * @param resultSelector the delegate to perform the zip logic.
     * @return an enumerable collection containing the result of zipping two lists together.
     * The result of zipping two lists of length {@code M} and {@code N} is a list of length
     * {@code max(M, N)}, as the iterator does not advance a list once it has reached its
     * end.
     *
     */
    @GwtCompatible
    public static <A, B, R> Iterable<R> zipAllWith(final Iterable<A> a, final Iterable<B> b,
                                                   final Function2<? super A, ? super B, ? extends R> resultSelector) {

        Preconditions.checkNotNull(resultSelector);

        if (null == a || null == b) {
            return ImmutableList.of();
        }

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {

                final Iterator<A> aIterator = a.iterator();
                final Iterator<B> bIterator = b.iterator();

                return new UnmodifiableIterator<R>() {
                    // This continues while either list has items, so the result has max(M, N)
                    // entries.
                    @Override
                    public boolean hasNext() {
                        return aIterator.hasNext() || bIterator.hasNext();
                    }

                    @SuppressWarnings("checkstyle:NeedBraces")
                    @Override
                    public R next() {
                        A itemA = null;
                        B itemB = null;

                        // a is read before b. Each list advances at most once per call and is not
                        // advanced again once it has ended.
                        if (aIterator.hasNext()) {
                            itemA = aIterator.next();
                            // Null items are rejected because the selector is passed null to mean
                            // a list has ended. Otherwise a null item and an exhausted list would
                            // look the same. For a=[1,2,3] and b=[x] the calls are
                            // (1,x),(2,null),(3,null).
                            Preconditions.checkNotNull(itemA, "Item from a was null.  " +
                                "For this overload of zipAllWith, items must not be null because null is a sentinel value.");
                        }

                        if (bIterator.hasNext()) {
                            itemB = bIterator.next();
                            Preconditions.checkNotNull(itemB, "Item from b was null.  " +
                                "For this overload of zipAllWith, items must not be null because null is a sentinel value.");
                        }

                        return resultSelector.apply(itemA, itemB);
                    }
                };
            }
        };
    }

    /**
     * Zips two enumerable sequences into an enumerable sequence based on the
     * items index in the sequence.  The given missing value stands in for the items of a list
     * that has reached its end.
     *
     * @param a the first sequence of values
     * @param b the second sequence of values
     * @param resultSelector the delegate to perform the zip logic, will be invoked with the specified
     * missing value if either list has ended.
     * @param missingValue the value to pass to the resultSelector if the end of the first or second list is exceeded
     *
     * @return an enumerable collection containing the result of zipping two lists together.
     * The result of zipping two lists of length {@code M} and {@code N} is a list of length
     * {@code max(M, N)}, as the iterator does not advance a list once it has reached its
     * end.
     *
     */
    @GwtCompatible
    public static <T, R> Iterable<R> zipAllWith(final Iterable<T> a,
                                                final Iterable<T> b,
                                                final Function2<? super T, ? super T, ? extends R> resultSelector,
                                                final T missingValue) {

        Preconditions.checkNotNull(resultSelector);

        if (null == a || null == b) {
            return ImmutableList.of();
        }

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {

                final Iterator<T> aIterator = a.iterator();
                final Iterator<T> bIterator = b.iterator();

                return new UnmodifiableIterator<R>() {
                    @Override
                    public boolean hasNext() {
                        return aIterator.hasNext() || bIterator.hasNext();
                    }

                    @Override
                    public R next() {
                        // Null items are allowed here, but an item equal to missingValue cannot be
                        // told apart from an ended list.
                        T itemA = missingValue;
                        T itemB = missingValue;

                        if (aIterator.hasNext()) {
                            itemA = aIterator.next();
                        }

                        if (bIterator.hasNext()) {
                            itemB = bIterator.next();
                        }

                        return resultSelector.apply(itemA, itemB);
                    }
                };
            }
        };
    }

    /**
     * Zips two enumerable sequences into an enumerable sequence based on the
     * items index in the sequence.  The given missing values stand in for the items of a list
     * that has reached its end.
     *
     * @param a the first sequence of values
     * @param b the second sequence of values
     * @param resultSelector the delegate to perform the zip logic, will be invoked with the specified
     * missing value if either list has ended.
     * @param missingAValue the value to pass to the resultSelector if the end of the first list is exceeded
     * @param missingBValue the value to pass to the resultSelector if the end of the second list is exceeded
     *
     * @return an enumerable collection containing the result of zipping two lists together.
     * The result of zipping two lists of length {@code M} and {@code N} is a list of length
     * {@code max(M, N)}, as the iterator does not advance a list once it has reached its
     * end.
     *
     */
    @GwtCompatible
    public static <A, B, R> Iterable<R> zipAllWith(final Iterable<A> a, final Iterable<B> b,
                                                   final Function2<? super A, ? super B, ? extends R> resultSelector,
                                                   final A missingAValue, final B missingBValue) {

        Preconditions.checkNotNull(resultSelector);

        if (null == a || null == b) {
            return ImmutableList.of();
        }

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {

                final Iterator<A> aIterator = a.iterator();
                final Iterator<B> bIterator = b.iterator();

                return new UnmodifiableIterator<R>() {
                    @Override
                    public boolean hasNext() {
                        return aIterator.hasNext() || bIterator.hasNext();
                    }

                    @Override
                    public R next() {
                        // Each side has its own filler, so the two lists may have different
                        // element types.
                        A itemA = missingAValue;
                        B itemB = missingBValue;

                        if (aIterator.hasNext()) {
                            itemA = aIterator.next();
                        }

                        if (bIterator.hasNext()) {
                            itemB = bIterator.next();
                        }

                        return resultSelector.apply(itemA, itemB);
                    }
                };
            }
        };
    }

    /**
     * Zips two enumerable sequences into an enumerable sequence based on the
     * items index in the sequence.  The selector receives {@link ZipOption#absent()} for a list
     * that has reached its end, so {@code null} items stay distinguishable.
     *
     * @param a the first sequence of values
     * @param b the second sequence of values
     * @param resultSelector the delegate to perform the zip logic.  Will be invoked
     * with {@link ZipOption#absent()} if the end of a/b lists is exceeded.
     * @return an enumerable collection containing the result of zipping two lists together.
     * The result of zipping two lists of length {@code M} and {@code N} is a list of length
     * {@code max(M, N)}, as the iterator does not advance a list once it has reached its
     * end.
     *
     */
    @GwtCompatible
    public static <A, B, R> Iterable<R> zipNullableWith(final Iterable<A> a, final Iterable<B> b,
                                                        final Function2<ZipOption<A>, ZipOption<B>, ? extends R> resultSelector) {

        Preconditions.checkNotNull(resultSelector);

        if (null == a || null == b) {
            return ImmutableList.of();
        }

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {

                final Iterator<A> aIterator = a.iterator();
                final Iterator<B> bIterator = b.iterator();

                return new UnmodifiableIterator<R>() {
                    @Override
                    public boolean hasNext() {

                    return aIterator.hasNext() || bIterator.hasNext();
                }

                    @Override
                    public R next() {

                    // Absent marks only an ended list. A null item becomes ZipOption.of(null),
                    // which is present.
                    ZipOption<A> itemA = ZipOption.absent();
                    ZipOption<B> itemB = ZipOption.absent();

                    if (aIterator.hasNext()) {
                        itemA = ZipOption.of( aIterator.next() );
                    }

                    if (bIterator.hasNext()) {
                        itemB = ZipOption.of( bIterator.next() );
                    }

                    return resultSelector.apply(itemA, itemB);
                }
                };
            }
        };
    }

    /**
     * Used when doing a zipNullableWith to differentiate between a null value literal and a 'not there' value.
     *
     * @param <T> the type being considered as a zip-option.
     */
    public static class ZipOption<T> {
        /**
         * This is the only instance built with present set to false. Its value is null.
         */
        private static ZipOption<?> ABSENT = new ZipOption(null, false); // NOPMD

        private final T value;
        private final boolean present;

        private ZipOption(T value, boolean present) {
            this.value = value;
            this.present = present;
        }

        public static <T> ZipOption<T> absent() {
            // All absent options share one instance whatever T is. The unchecked cast never yields
            // a wrongly typed value, because getValue throws before returning the field when
            // nothing is present.
            return (ZipOption<T>) ABSENT;
        }

        /**
         * of(null) is present, which is how a null item differs from the end of a list.
         */
        public static <T> ZipOption<T> of(T value) {
            return new ZipOption<T>(value, true);
        }

        public boolean isPresent() {
            return present;
        }

        public T getValue() {
            if (!isPresent()) {
                throw new IllegalStateException("Cannot call .getValue() if isPresent() is false.");
            }

            return value;
        }
    }

    /**
     *
     * Representation of a function callout after zipping.
     *
     * @param <A> first type of the function
     * @param <B> second type of the function
     * @param <R> return type of the function
     */
    @GwtCompatible
    public interface Function2<A, B, R> {

        /**
         *
         * Delegate containing the zipping logic
         *
         * @param a the first item to pass.
         * @param b the second item to pass.
         * @return the result of the function
         *
         */
        R apply(A a, B b);
    }

    /**
     *
     * Representation of a function callout after zipping.
     *
     * @param <A> first type of the function
     * @param <B> second type of the function
     * @param <C> third type of the function
     * @param <R> return type of the function
     */
    @GwtCompatible
    public interface Function3<A, B, C, R> {

        /**
         *
         * Delegate containing the zipping logic
         *
         * @param a the first item to pass.
         * @param b the second item to pass.
         * @param c the third item to pass.
         * @return the result of the function
         *
         */
        R apply(A a, B b, C c);
    }

    /**
     * Gets an iterable containing a lazy projection of one iterable into another.
     *
     * <p>
     * Note that this does not evaluate the selector function eagerly - it is invoked while iterating
     * the resulting iterable, {@link java.lang.Iterable#iterator()}, etc.
     *
     * @param source the iterable of values to run the transform operation on
     * @param selector the transform function taking {@code source} into {@code dest}
     * @param <T> iterable input type
     * @param <R> projected iterable output type
     * @return a projected iterable
     */
    @GwtCompatible
    public static <T, R> Iterable<R> select(Iterable<T> source, Function<? super T, ? extends R> selector) {

        Preconditions.checkNotNull(selector);

        // A null source gives an empty list, never null. transform is lazy and applies the
        // selector again on every pass, so a costly selector runs on each iteration.
        if (null == source) {
            return ImmutableList.of();
        } else {
            return Iterables.transform(source, selector);
        }
    }

    /**
     * Gets an iterable containing a lazy projection of an array into an iterable.
     *
     * <p>
     * Note that this does not evaluate the selector function eagerly - it is invoked while iterating
     * the resulting iterable, {@link java.lang.Iterable#iterator()}, etc.
     *
     * @param source the array of values to run the transform operation on
     * @param selector the transform function taking {@code source} into {@code dest}
     * @param <T> iterable input type
     * @param <R> projected iterable output type
     * @return a projected iterable
     */
    @GwtCompatible
    public static <T, R> Iterable<R> select(T[] source, Function<? super T, ? extends R> selector) {
        // A null array becomes an empty iterable. Otherwise the result is backed by the array
        // itself, so changes to its elements before iteration are seen.
        return select(asList(source), selector);
    }

    /**
     * Gets a list by performing a collection selector, and combining the result
     * of all sub-collections together into one iterable.
     *
     * @param source the parent collection
     * @param selector the projector if items from {@code source} to combine
     * @param <T> the parent item type
     * @param <R> the resulting item type of each sub-collection
     * @return the result of running the {@code selector} on each item of {@code source}, collecting
     * the results into one combined list
     */
    @GwtCompatible
    public static <T, R> Iterable<R> selectMany(
            Iterable<T> source, Function<? super T, ? extends Iterable<? extends R>> selector) {

        // The selector runs lazily, once per source item on each pass over the result.
        Preconditions.checkNotNull(selector);

        if (null == source) {
            return ImmutableList.of();
        }

        Iterable<Iterable<? extends R>> intermediate = select(source, selector);

        // A sub-iterable that the selector returns as null is skipped. With 1 mapped to [a,b] and
        // 2 mapped to null, [1,2] gives [a,b].
        return Iterables.concat( Iterables.filter(intermediate, Predicates.<Iterable<? extends R>>notNull()) );
    }

    /**
     * Sorts the source collection using the given comparator.
     *
     * @param source the collection of items to sort
     * @param c the comparator to sort by
     * @param <T> the type of items in the iterable
     * @return a sorted iterable
     */
    @GwtCompatible
    public static <T> Iterable<T> sort(final Iterable<T> source, final Comparator<? super T> c) {

        Preconditions.checkNotNull(c);

        if (null == source) {
            return ImmutableList.of();
        }

        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                // A new sorted copy is made on every iterator() call. The result reflects source
                // as it is at that moment and costs a full sort each pass, while source itself is
                // never reordered. sortedCopy is stable, so equal items keep their source order.
                return Ordering.from(c).sortedCopy(source).iterator();
            }
        };
    }

    /**
     * Sorts the source collection by the natural order of its items.
     *
     * @param source the collection of items to sort
     * @param <T> the type of items in the iterable
     * @return a sorted iterable
     */
    @GwtCompatible
    public static <T extends Comparable> Iterable<T> sort(Iterable<T> source) {
        return sort(source, Comparators.fromComparable());
    }

    /**
     * Reduces an iterable to a single item by applying a reducer function to every item
     * in the iterable. Treats the first item in the iterable as the intermediate result's
     * 'seed'. If the iterable contains no elements, the result is also {@code null}.
     *
     * <p>
     * Example:
     *
     * <pre>
     * {@code reduce( [1, 2, 3], (result, item) => result + item)} - output = 6
     * {@code reduce( ['a', 'b'], (result, item) => result + item)} - output = 'ab'
     * {@code reduce( [], (result, item) => result + item)} - output = null
     * {@code reduce( [null, 'b'], (result, item) => result + item)} - output = 'b'
     * {@code reduce( [null], (result, item) => result + item)} - output = null
     * </pre>
     *
     * <p>
     * This operation is eager and will evaluate instantly. Note that taking this approach enables null value to be
     * injected into the initial state and handled gracefully. If null injection is not a scenario you need to prevent,
     * use {@link #reduce(Iterable, Function2, Object)} instead which supplies a value for the initial accumulated value,
     * rather than taking item 1 in the supplied enumerable.
     *
     * <p>
     * If {@code null} becomes a valid initial seed for the reduction (as opposed to just having no seed), use
     * {@link #reduce(Iterable, Function2, Object)} instead.
     *
     * @param source the collection of values to sum
     * @param reducer the function used to reduce via
     * @param <T> complete iterable type
     * @param <R> the desired `reduced` result type of each item
     * @return the sum of all items in the iterable
     */
    @GwtCompatible
    public static <T, R extends T> R reduce(Iterable<? extends T> source, Function2<? super R, ? super T, ? extends R> reducer) {
        // The first item is the seed and the rest are folded into it, so the reducer runs n-1
        // times. For [1, 2, 3] the seed is 1, then 1+2=3, then 3+3=6. A single item comes back
        // without calling the reducer. The source is read once for the seed and again from its
        // start for the rest, so it must yield the same items each time.
        return (R) reduce0( Iterables.skip(source, 1), reducer, firstOrNull(source) );
    }

    /**
     * Reduces an iterable to a single item by starting off with an initial value and combining it with every
     * value in the list via the given reducer function.
     *
     * <p>
     * Example:
     *
     * <pre>
     * {@code reduce( [1, 2, 3], (result, item) => result + item, 0)} - output = 6
     * {@code reduce( ['a', 'b'], (result, item) => result + item, '')} - output = 'ab'
     * {@code reduce( [], (result, item) => result + item, 'a')} - output = 'a'
     * {@code reduce( [null, 'b'], (result, item) => result + item, null)} - output = 'b'
     * {@code reduce( [null, 'b'], (result, item) => result + item, '')} - output = '<emptystring>b'
     * {@code reduce( [null], (result, item) => result + item, null)} - output = null
     * </pre>
     *
     * <p>
     * This operation is eager and will evaluate instantly.
     *
     * @param source the collection of values to sum
     * @param reducer the function used to reduce via
     * @param initialValue the initial value to start off the sum
     * @param <T> the source enumerable type of each item
     * @param <R> the desired `reduced` result type of each item
     * @return the sum of all items in the iterable
     */
    @GwtCompatible
    public static <T, R> R reduce(
            Iterable<? extends T> source, Function2<? super R, ? super T, ? extends R> reducer, R initialValue) {
        return (R) reduce0(source, reducer, initialValue);
    }

    @SuppressWarnings("unchecked")
    private static Object reduce0(
            Iterable source, Function2 accumulator, Object initialValue) {

        Preconditions.checkNotNull(accumulator);

        // A null source counts as empty.
        if (null == source) {
            return initialValue;
        }

        Iterator it = source.iterator();

        // An empty source returns the seed without calling the reducer. Through the seedless
        // reduce, this is why empty input gives null.
        if (!it.hasNext()) {
            return initialValue;
        }

        Object acc = initialValue;

        // The result is threaded left to right, and each call gets the previous result plus the
        // next item. With a seed of 0 over [1, 2, 3]: 0+1=1, 1+2=3, 3+3=6.
        while (it.hasNext()) {
            acc = accumulator.apply(acc, it.next());
        }

        return acc;
    }

    /**
     * Returns whether the given enumerable is null or empty.
     *
     * @param source the enumerable to check
     * @param <T> the enumerable type
     * @return whether the given enumerable is an empty enumerable
     */
    @GwtCompatible
    public static <T> boolean isNullOrEmpty(Iterable<T> source) {
        if (null == source) {
            return true;
        }

        // For a source that is not a Collection, this starts an iterator to look for a first item.
        return Iterables.isEmpty(source);
    }

    /**
     * Returns the first item in the iterable.
     *
     * @param source the enumerable to check
     * @param <T> the enumerable type
     * @return the leading item in the iterable, or null if it is null or empty
     */
    @GwtCompatible
    public static <T> T firstOrNull(Iterable<T> source) {
        if (null == source) {
            return null;
        }

        // A null first item also returns null, so null does not prove the source is empty.
        return Iterables.get(source, 0, null);
    }

    /**
     * Groups an enumerable to a key-value pair targeting elements within the original selection.
     *
     * @param source the enumerable to group
     * @param keySelector the function used to group elements within the enumerable
     * @param <TKey> the result's key type
     * @param <T> the enumerable's value type
     * @return the given enumerable's elements grouped by the key selector function, key mapping to values
     *
     */
    @GwtCompatible
    public static <TKey, T> Multimap<TKey, T> groupBy(Iterable<T> source, Function<? super T, TKey> keySelector) {

        Preconditions.checkNotNull(keySelector);

        if (null == source) {
            return ImmutableMultimap.of();
        }

        // This is built eagerly into an immutable list multimap. Null keys and null items are
        // rejected with a NullPointerException. Each key's values keep source order.
        return Multimaps.index(source, keySelector);
    }

    /**
     * Groups an enumerable to a key-value pair where the value does not necessarily
     * need to be the same value as the rest of the elements in the selection.
     *
     * @param source the enumerable to group
     * @param keySelector the function used to group elements within the enumerable
     * @param resultSelector the function used to select mapped values of the group
     * @param <TKey> the result's key type
     * @param <T> the enumerable's value type
     * @return the given iterable's elements grouped by the key selector function, key mapping to values
     *
     */
    @GwtCompatible
    public static <TKey, T, R> Multimap<TKey, R> groupBy(
            Iterable<T> source,
            Function<? super T, TKey> keySelector,
            Function<? super T, R> resultSelector) {

        Preconditions.checkNotNull(keySelector);
        Preconditions.checkNotNull(resultSelector);

        // A null source gives an empty multimap, but the selectors must still be non-null.
        if (null == source) {
            source = ImmutableList.of();
        }

        ImmutableListMultimap.Builder<TKey, R> builder = ImmutableListMultimap.builder();

        for (T item : source) {
            TKey key = keySelector.apply(item);
            R value = resultSelector.apply(item);

            // The builder rejects null keys and values. Keys keep first-seen order, and duplicate
            // values under one key are all kept.
            builder.put(key, value);
        }

        return builder.build();
    }

    /**
     * Returns the minimum item from the list.
     *
     * @param source collection of items to find minimum from
     * @param <T> the iterable type
     * @return the minimum value in the iterable, or {@code null} if an empty iterable is passed in
     */
    @GwtCompatible
    public static <T extends Comparable> T min(Iterable<T> source) {
        return min(source, Comparators.fromComparable());
    }

    /**
     * Returns the minimum item from the list.
     *
     * @param source collection of items to find minimum from
     * @param c the comparator to use when comparing
     * @param <T> the iterable type
     * @return the minimum value in the iterable, or {@code null} if an empty iterable is passed in
     */
    @GwtCompatible
    public static <T> T min(Iterable<T> source, final Comparator<? super T> c) {
        if (null == source) {
            return null;
        }

        Function2<T, T, T> f = new Function2<T, T, T>() {
            @Override
            public T apply(T a, T b) {
                // <= keeps the accumulated item on ties, so among equal minima the earliest one
                // wins. A one-item source is returned without calling the comparator. Null items
                // do reach the comparator.
                if (c.compare(a, b) <= 0) {
                    return a;
                }
                return b;
            }
        };

        return reduce(source, f);
    }

    /**
     * Returns the maximum item from the list.
     *
     * @param source collection of items to find maximum from
     * @param <T> the iterable type
     * @return the maximum value in the iterable, or {@code null} if an empty iterable is passed in
     */
    @GwtCompatible
    public static <T extends Comparable> T max(Iterable<T> source) {
        return max(source, Comparators.fromComparable());
    }

    /**
     * Returns the maximum item from the list.
     *
     * @param source collection of items to find maximum from
     * @param c the comparator to use when comparing
     * @param <T> the iterable type
     * @return the maximum value in the iterable, or {@code null} if an empty iterable is passed in
     */
    @GwtCompatible
    public static <T> T max(Iterable<T> source, final Comparator<? super T> c) {
        if (null == source) {
            return null;
        }

        Function2<T, T, T> f = new Function2<T, T, T>() {
            @Override
            public T apply(T a, T b) {
                // > hands ties to b, the later item, so among equal maxima the last one wins. This
                // is the opposite tie rule to min.
                if (c.compare(a, b) > 0) {
                    return a;
                }
                return b;
            }
        };

        return reduce(source, f);
    }

    /**
     * Returns a subset, {@code subset}, of the source iterable where
     * {@code subset.size <= source.size}. Like {@link Iterables#limit(Iterable, int)} but version lives here for
     * api symmetry and points to an alternative.
     *
     * @param source collection of items to take from
     * @param numToTake the number of items to take, cannot be negative
     * @param <T> the iterable type
     * @return an iterable with at most {@code numToTake} items
     */
    @GwtCompatible
    public static <T> Iterable<T> take(final Iterable<T> source, final int numToTake) {

        // A negative count fails with IllegalArgumentException before any other check.
        Preconditions.checkArgument(numToTake >= 0, "number to take cannot be negative");

        // Zero or a null source returns at once without touching source.
        if (null == source || 0 == numToTake) {
            return ImmutableList.of();
        }

        return new Iterable<T>() {
            @Override
            public UnmodifiableIterator<T> iterator() {

                return new UnmodifiableIterator<T>() {
                    final Iterator<T> it = source.iterator();
                    int numTaken = 0;

                    @Override
                    public boolean hasNext() {
                        // numTaken counts next calls, so take([a,b,c], 2) yields a,b. Each
                        // iterator() call starts its own count and its own source iterator.
                        return it.hasNext() && numTaken < numToTake;
                    }

                    // Its perfectly OK to increment numTaken here
                    // CHECKSTYLE:OFF
                    @Override
                    public T next() {
                        numTaken++;
                        return it.next();
                    }
                    // CHECKSTYLE:ON
                };
            }
        };
    }

    /**
     * Takes two iterables and joins them together by their collated key selection type.
     *
     * @param outer the outer collection to collate
     * @param inner the inner collection to collate
     * @param outerKeySelector the function to pull the key value of the type of the outer iterable
     * @param innerKeySelector the function to pull the key value of the type of the inner iterable,
     * @param resultSelector      a function to create a result element from two matching elements.
     * @param <TOuter>            the source element type of the left source
     * @param <TInner>            the source element type of the right source
     * @param <TKey>              the key type of the result set
     * @param <TResult>           the value type of the result set
     * @return the joined iterable, created by combining the sub-set sequences to combine the
     * Cartesian product of items
     *
     */
    @GwtCompatible
    public static <TOuter, TInner, TKey, TResult> Iterable<TResult> join(
            final Iterable<TOuter> outer,
            final Iterable<TInner> inner,
            final Function<TOuter, TKey> outerKeySelector,
            final Function<TInner, TKey> innerKeySelector,
            final Function2<TOuter, TInner, TResult> resultSelector) {

        Preconditions.checkNotNull(outerKeySelector);
        Preconditions.checkNotNull(innerKeySelector);
        Preconditions.checkNotNull(resultSelector);

        if (inner == null || outer == null) {
            return ImmutableList.of();
        }

        return new Iterable<TResult>() {
            @Override
            public Iterator<TResult> iterator() {
                // The join is done lazily and again on every iterator() call. Nothing is grouped
                // until iteration starts, and each pass sees the sources' current contents.
                return computeResults().iterator();
            }

            private Iterable<TResult> computeResults() {
            // Grouping goes through groupBy, so keys from either side must be non-null.
            Multimap<TKey, TOuter> outerByKey = groupBy(outer, outerKeySelector);
            Multimap<TKey, TInner> innerByKey = groupBy(inner, innerKeySelector);

            Function3<TKey, Collection<TOuter>, Collection<TInner>, Iterable<TResult>> combinator
                    = new Function3<TKey, Collection<TOuter>, Collection<TInner>, Iterable<TResult>>() {
                @Override
                public Iterable<TResult> apply(
                        TKey key, Collection<TOuter> outers, Collection<TInner> inners) {

                    // A key present on only one side contributes nothing, as in an inner join.
                    // With outer keys {k1,k2} and inner keys {k1}, only k1 produces results.
                    if (outers == null || outers.isEmpty()) {
                        return ImmutableList.of();
                    }

                    if (inners == null || inners.isEmpty()) {
                        return ImmutableList.of();
                    }

                    // Each outer item of the key is paired with each inner item. Two outers and
                    // three inners under k give 6 results, grouped by outer item.
                    return cross(outers, inners, resultSelector);
                }
            };

            return Iterables.concat( Maps2.mergeValues(outerByKey.asMap(), innerByKey.asMap(), combinator) );
            }
        };
    }

    /**
     * Takes two iterables and joins them together by their collated key selection type.
     *
     * @param outer the outer collection to collate
     * @param inner the inner collection to collate
     * @param outerKeySelector the function to pull the key value of the type of the outer iterable
     * @param innerKeySelector the function to pull the key value of the type of the inner iterable,
     * @param resultSelector the function to combine an item in the outer collection with a sub-collection
     * of items in the inner list
     * @param <TOuter>            the source element type of the left source
     * @param <TInner>            the source element type of the right source
     * @param <TKey>              the key type of the result set
     * @param <TResult>           the value type of the result set
     * @return the joined iterable, created by combining the sub-set sequences to combine the
     * Cartesian product of items in the inner list with a collection of outer
     * items
     *
     */
    public static <TOuter, TInner, TKey, TResult> Iterable<TResult> groupJoin(
            final Iterable<TOuter> outer,
            final Iterable<TInner> inner,
            final Function<TOuter, TKey> outerKeySelector,
            final Function<TInner, TKey> innerKeySelector,
            final Function2<TOuter, Iterable<TInner>, TResult> resultSelector) {

        Preconditions.checkNotNull(outerKeySelector);
        Preconditions.checkNotNull(innerKeySelector);
        Preconditions.checkNotNull(resultSelector);

        if (inner == null || outer == null) {
            return ImmutableList.of();
        }

        return new Iterable<TResult>() {
            @Override
            public Iterator<TResult> iterator() {
                // This is recomputed on every pass, like join.
                return computeResults().iterator();
            }

            private Iterable<TResult> computeResults() {
            final Multimap<TKey, TOuter> outerByKey = groupBy(outer, outerKeySelector);
            final Multimap<TKey, TInner> innerByKey = groupBy(inner, innerKeySelector);

            Function<TKey, Iterable<TResult>> combineByKey = new Function<TKey, Iterable<TResult>>() {
                @Override
                public Iterable<TResult> apply(TKey k) {
                    // The same inners collection is passed to every outer item that has this key.
                    Collection<TOuter> outers = outerByKey.get(k);
                    final Collection<TInner> inners = innerByKey.get(k);

                    Function<TOuter, TResult> combineOneOuterWithInners = new Function<TOuter, TResult>() {
                        @Override
                        public TResult apply(TOuter o) {
                            return resultSelector.apply(o, inners);
                        }
                    };

                    // This gives one result per outer item rather than one per pair. The total
                    // equals the size of outer, ordered by first appearance of each key.
                    return select(outers, combineOneOuterWithInners);
                }
            };

            // Every outer key yields results; a key without inner matches gets an empty inner collection
            return Iterables2.selectMany(outerByKey.keySet(), combineByKey);
            }
        };
    }

    /**
     * Enumerates over iterables {@code a} and {@code b} and at each position for {@code a},
     * cycles over {@code b} and builds a result set that contains every item in {@code a}
     * combined with an item from {@code b}.
     *
     * @param a i-th result in iterable, combined with the entire B list
     * @param b collection of elements to pick from for every item in a
     * @param resultSelector the function to produce the result of two values
     * @param <A> the item type of a
     * @param <B> the item type of b
     * @param <R> the result element type
     * @return a concatenated iterable containing every {@code a} item combined with
     * every {@code b} item, formatted as a combination of the two elements affected
     * by {@code resultSelector}.
     */
    @GwtCompatible
    public static <A, B, R> Iterable<R> cross(
            final Iterable<A> a, final Iterable<B> b, final Function2<? super A, ? super B, ? extends R> resultSelector) {

        Preconditions.checkNotNull(resultSelector);

        // Null inputs are treated as empty, so the iterator never dereferences null and the
        // product is empty.
        final Iterable<A> aNonNull = MoreObjects.firstNonNull(a, ImmutableList.<A>of());
        final Iterable<B> bNonNull = MoreObjects.firstNonNull(b, ImmutableList.<B>of());

        return new Iterable<R>() {
            @Override
            public UnmodifiableIterator<R> iterator() {
                return new UnmodifiableIterator<R>() {
                    Iterator<A> aIterator = aNonNull.iterator();
                    Iterator<B> bIterator = bNonNull.iterator();

                    boolean isPreviousASet = false;
                    // This is computed once per iterator, when the iterator is created, by
                    // iterating b. b must yield the same items every time it is iterated, since it
                    // is also restarted for each a item.
                    final boolean bIsNotEmpty = !Iterables.isEmpty(bNonNull);

                    // This holds the a item currently being paired with the remaining items of b.
                    A previousA;

                    @Override
                    public boolean hasNext() {
                        // && binds tighter than ||. Before the first item is drawn, there is more
                        // only if a has an item and b is non-empty. After that, there is more
                        // while the current a item still has b items to pair with, or while
                        // another a item exists to restart b on. With a=[1,2] and b=[x,y] the
                        // results are (1,x),(1,y),(2,x),(2,y). An empty b yields nothing, even
                        // when a has items.
                        return aIterator.hasNext() && bIsNotEmpty
                                || (isPreviousASet && bIterator.hasNext());
                    }

                    @Override
                    public R next() {

                    // Only on the first call does this draw the first a item, leaving b's first
                    // pass untouched.
                    if (!isPreviousASet) {
                        previousA = aIterator.next();
                        isPreviousASet = true;
                    }

                    // b is used up for the current a item, so the next a item is taken and b
                    // starts a new pass. hasNext only allows this when b is non-empty and a has
                    // another item.
                    if (!bIterator.hasNext()) {
                        previousA = aIterator.next();
                        bIterator = bNonNull.iterator();
                    }

                    return resultSelector.apply(previousA, bIterator.next());
                }
                };
            }
        };
    }

    /**
     * Splits an iterable into two collections where the first collection contains the true values as defined
     * by the test criteria.
     *
     * @param all the collection with all values
     * @param predicate the function to execute on each value, the value is placed in falseValuesCollector
     * if the call returns false or in trueValuesCollector if the function returns true
     * @param trueValuesCollector the collection where values for which the predicate returns true are placed
     * @param falseValuesCollector the collection where values for which the predicate returns false are placed
     * @param <T> the the type collection the test is ran on
     */
    public static <T> void deal(Iterable<T> all, Predicate<T> predicate, Collection<T> trueValuesCollector, Collection<T> falseValuesCollector) { //NOPMD
        // we preserve the original order
        for (T value : all) {
            // The predicate is called exactly once per item, and all must not be null. Each item
            // goes into exactly one of the two collectors.
            if (predicate.apply(value)) {
                trueValuesCollector.add(value);
            } else {
                falseValuesCollector.add(value);
            }
        }
    }

    /**
     * Transforms values contained in the provided {@link Iterable} into a new {@link ArrayList}.
     *
     * @param fromIterable Iterable of type {@code F}
     * @param function {@link Function} to use for converting Iterable Values
     * @param <F> Type of Iterable Value
     * @param <T> Type of Resulting Iterable Values
     * @return {@link ArrayList} of type {@code T}
     */
    public static <F,T> ArrayList<T> transformIntoNewArrayList(Iterable<F> fromIterable, Function<? super F, ? extends T> function) {

        // This is eager, unlike select: every item is transformed now into a fresh list.
        // fromIterable must not be null.
        return Lists.newArrayList(Iterators.transform(fromIterable.iterator(), function));
    }

    private static <T> List<T> asList(T[] source) {
        // There is no copy. Arrays.asList is a fixed-size view over the same array.
        return (null == source) ? ImmutableList.<T>of() : Arrays.asList(source);
    }
}
