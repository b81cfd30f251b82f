/*
 * Wraps a list in small functional operations: map, filter, sortedBy and flattenValues each build
 * a new ListQuery over a fresh ArrayList, while first, fold and anyMatch read a result out. The
 * constructor and ofNullable keep the given list itself, so later changes to it show through
 * items, whereas of copies its input.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ListQuery<T> {

    public final List<T> items;

    public ListQuery(@NonNull List<T> initiallyFiltered) {
        this.items = initiallyFiltered;
    }

    public List<T> getItems() {
        return items;
    }

    public <U> ListQuery<U> map(@NonNull Mapper<T, U> fn) {
        ArrayList<U> result = new ArrayList<>(items.size());

        for (T item : items) {
            result.add(fn.apply(item));
        }

        return new ListQuery<>(result);
    }

    public boolean anyMatch(@NonNull ValuePredicate<T> pred) {
        // Maps every item to a Boolean and folds with or, starting from false, so all items are
        // tested with no early exit; an empty list gives false.
        return this.<Boolean>map(pred::test).fold(ListQuery::or, Boolean.FALSE);
    }

    public ListQuery<T> filter(@NonNull ValuePredicate<T> pred) {
        ArrayList<T> result = new ArrayList<>();

        for (T item : items) {
            if (pred.test(item)) {
                result.add(item);
            }
        }

        return new ListQuery<>(result);
    }

    public static <T> ListQuery<T> of(@NonNull Collection<T> values) {
        return new ListQuery<>(new ArrayList<>(values));
    }

    public static <T> ListQuery<T> ofNullable(@Nullable List<T> values) {
        // Null becomes an empty list; a non-null list is wrapped, not copied.
        return new ListQuery<>(values == null ? new ArrayList<>() : values);
    }

    /**
     * Items appear in the order the map iterates its values.
     */
    public static <T> ListQuery<T> flattenValues(Map<?, ? extends Collection<T>> values) {
        ArrayList<T> result = new ArrayList<>();

        for (Collection<T> collection : values.values()) {
            result.addAll(collection);
        }

        return new ListQuery<>(result);
    }

    /**
     * Comparators are tried in order and the first non-zero result wins: sorting by age then name
     * lets equal ages fall through to name; if all return 0, so does this.
     */
    public static int compareWith(
            Comparator[] comparators,
            Object a,
            Object b
    ) {
        for (Comparator comparator : comparators) {
            //noinspection unchecked
            int compared = comparator.compare(a, b);

            if (compared != 0) {
                return compared;
            }
        }

        return 0;
    }

    @SafeVarargs
    public final ListQuery<T> sortedBy(Comparator<T>... comparators) {
        ArrayList<T> result = new ArrayList<>(items);
        // Collections.sort is stable, so items equal under every comparator keep their order; with
        // no comparators the order is unchanged.
        Collections.sort(result, (left, right) -> compareWith(comparators, left, right));

        return new ListQuery<>(result);
    }

    @Nullable
    public T first() {
        if (items.isEmpty()) {
            // Returns null both for an empty list and for a null first item.
            return null;
        }

        return items.get(0);
    }

    public static Boolean or(Boolean left, Boolean right) {
        // Unboxes both arguments, so a null Boolean throws a NullPointerException.
        return right || left;
    }

    /**
     * Threads the accumulator left to right; with no items, init is returned unchanged.
     */
    public <U> U fold(@NonNull BiMapper<U, T, U> fn, @Nullable U init) {
        U value = init;

        for (T item : items) {
            value = fn.apply(value, item);
        }

        return value;
    }

}
