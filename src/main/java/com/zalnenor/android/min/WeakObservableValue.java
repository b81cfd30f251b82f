/*
 * Observable value that holds its content only through a WeakReference, so a value may read as
 * null once collected. Values are stored in an inner ObservableValue of references. Each consumer
 * a caller adds gets its own wrapper, which is subscribed to that inner value. The map from
 * consumer to wrapper lets removeListener detach the right wrapper.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An observable implementation that wraps a value in a weak reference.
 */
public class WeakObservableValue<T> implements Observable<T> {
    public final ObservableValue<WeakReference<T>> refs;
    /**
     * Keyed by the caller's consumer, so removal can find the wrapper subscribed to refs.
     */
    public final Map<ValueConsumer<T>, ValueConsumer<WeakReference<T>>> listeners;

    @Override
    @Nullable
    public T getValue() {
        // Null when nothing was set or the referent has been collected.
        return WeakReferenceUtil.dereference(refs.getValue());
    }

    public <U> Observable<U> map(Mapper<T, U> mapper) {
        // The mapped observable starts from the mapper applied to the current value, which may be
        // null; later changes reach it through the listener added next.
        WeakObservableValue<U> mapped = new WeakObservableValue<>(mapper.apply(getValue()));

        addListener(new Dispatchers.CallbackRouter(3, mapped, mapper));
        return mapped;
    }

    @Override
    public void addListener(ValueConsumer<T> onChange) {
        ValueConsumer<WeakReference<T>> listener = new Handlers.ObjectConsumer(onChange, 2);

        listeners.put(onChange, listener);
        refs.addListener(listener);
    }

    @Override
    public void removeListener(ValueConsumer<T> onChange) {
        // Removing a consumer that was never added finds no wrapper and passes null to
        // NullChecks.ifPresent.
        ValueConsumer<WeakReference<T>> listener = listeners.remove(onChange);

        ObservableValue<WeakReference<T>> observableValue = refs;
        Objects.requireNonNull(observableValue);
        NullChecks.ifPresent(listener, new Dispatchers.ListenerRemover(observableValue, 1));
    }

    public static void deliverDereferenced(ValueConsumer callback2, WeakReference weakReference) {
        callback2.accept(WeakReferenceUtil.dereference(weakReference));
    }

    public static void applyMapped(WeakObservableValue weakObservableValue, Mapper mapper, Object obj) {
        weakObservableValue.set(mapper.apply(obj));
    }

    public void set(T t) {
        // Each set wraps the value in a new reference; the isSameValue override below lets an
        // equal referent count as the same value.
        refs.set(new WeakReference(t));
    }

    public WeakObservableValue(T t) {
        this.refs = new ObservableValue<WeakReference<T>>(new WeakReference<>(t)) {
            // Two references are the same value when they are identical or their referents are equal.
            @Override
            public boolean isSameValue(WeakReference<T> oldValue, WeakReference<T> newValue) {
                if (oldValue == newValue) {
                    return true;
                }
                if (oldValue != null && newValue != null) {
                    T oldReferent = oldValue.get();
                    T newReferent = newValue.get();
                    if (oldReferent == newReferent || oldReferent != null && oldReferent.equals(newReferent)) {
                        return true;
                    }
                }
                return false;
            }
        };
        // Starts with no listeners.
        this.listeners = new HashMap();
    }
}
