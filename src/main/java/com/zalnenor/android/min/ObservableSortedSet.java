/*
 * Keeps objects in a list ordered by keys taken from each object with keyExtractor and compared
 * with comparator, and sets the current first element on headObservable after each add, addAll,
 * remove and clear. Listeners register on that observable, and getValue reads it.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public class ObservableSortedSet extends AbstractSet implements Observable {
    @NonNull
    public final Mapper<Object,Object> keyExtractor;
    @NonNull
    public final Comparator<Object> comparator;
    public final ArrayList<Object> items;
    public final ObservableValue<Object> headObservable;

    public ObservableSortedSet(Mapper<Object, Object> keyExtractor,  Comparator<Object> comparator) {
        this.keyExtractor = keyExtractor;
        this.comparator = comparator;
        items = new ArrayList<>();
        headObservable = new ObservableValue<>(null);
    }

    @Override
    public @Nullable Object getValue() {
        return headObservable.getValue();
    }

    @Override
    public boolean add(@NonNull Object item) {
        // Re-adding an existing item first removes it so it moves to its new position; add returns
        // true even then.
        Object trackerKey =  keyExtractor.map(item);

        // remove item to update order if item exists
        items.remove(item);

        if (!isEmpty()) {
            // find index to insert into the list
            for (int i = 0; i < items.size(); ++i) {
                Object current = items.get(i);
                Object currentKey = keyExtractor.map(current);

                // Inserts before the first element whose key is not smaller, so equal keys go
                // ahead of older ones: with keys [1, 3, 5], adding key 3 lands at index 1 in front
                // of the old 3, and adding key 7 finds no spot and is appended.
                if (comparator.compare(trackerKey, currentKey) <= 0) {
                    items.add(i, item);
                    headObservable.set(head());
                    return true;
                }

                if (i == items.size() - 1) {
                    break;
                }
            }
        }

        items.add(item);
        headObservable.set(head());
        return true;
    }

    @Override
    public void removeListener(ValueConsumer<Object> listener) {
        headObservable.removeListener(listener);
    }

    @Override
    public void addListener(ValueConsumer<Object> listener) {
        headObservable.addListener(listener);
    }

    @Nullable
    public final Object head() {
        if (isEmpty()) {
            return null;
        }
        return isEmpty() ? null : items.get(0);

    }

    @Override
    public boolean addAll(@NonNull Collection<Object> c) {
        // AbstractCollection.addAll calls add for each element, which already keeps order; the
        // head is set once more only if something changed.
        boolean rv = super.addAll(c);
        if (rv) {
            headObservable.set(head());
        }
        return rv;
    }

    @Override
    public void clear() {
        // AbstractCollection.clear removes through this set's iterator, emptying items.
        super.clear();
        headObservable.set(null);
    }

    @NonNull
    @Override
    public Iterator<Object> iterator() {
        // Removing through this iterator changes items without setting a new head; remove and
        // clear set it afterwards.
        return items.listIterator();
    }

    @Override
    public boolean remove(Object o) {
        boolean rv = super.remove(o);
        if (rv) {
            headObservable.set(head());
        }
        return rv;
    }


    @Override
    public int size() {
        return items.size();
    }
}
