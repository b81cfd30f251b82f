/*
 * Holds a value in an AtomicReference and notifies registered ValueConsumers when set changes it.
 * getValue reads without locking, while listener changes and notification share the lock on the
 * listeners list.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableValue<T> implements Observable<T> {

    public final AtomicReference<T> value;
    public final List<ValueConsumer<T>> listeners;

    @Override
    @Nullable
    public T getValue() {
        return this.value.get();
    }

    @Override
    public void addListener(ValueConsumer<T> listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ValueConsumer<T> listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void set(@Nullable T value) {
        // getAndSet swaps atomically, so each call compares against exactly the value it replaced:
        // setting "a" over "a" notifies no one, and setting "b" over "a" notifies every listener
        // with "b".
        final T existingValue = this.value.getAndSet(value);

        if (!this.isSameValue(value, existingValue)) {
            synchronized (this.listeners) {
                for (ValueConsumer<T> listener : this.listeners) {
                    listener.accept(value);
                }
            }
        }
    }

    /**
     * Null-aware equality: two nulls match, and otherwise the previously stored value's equals
     * decides.
     */
    public boolean isSameValue(@Nullable T value, @Nullable T otherValue) {
        if (otherValue == null) {
            return value == null;
        } else {
            return otherValue.equals(value);
        }

    }

    public ObservableValue(T initialValue) {
        this.value = new AtomicReference<>(initialValue);
        this.listeners = new CopyOnWriteArrayList<>();
    }
}
