package com.talsatra.core.collections;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Ordering;

import java.util.Comparator;

/**
 * Provides {@link Comparator} instances.
 */
@GwtCompatible
public final class Comparators {

    /**
     * Disallow instantiation.
     */
    private Comparators() {
    }

    /**
     * Returns the comparator that orders {@link Comparable} items by their natural order.
     *
     * @param <T> the comparable item type
     * @return the natural-order comparator
     */
    @GwtCompatible
    @SuppressWarnings("rawtypes")
    public static <T extends Comparable> Comparator<T> fromComparable() {
        return Ordering.natural();
    }
}
