// Stand-in for com.smaato.sdk.core.util.notifier.ChangeSender of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.notifier;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.ArrayList;
import java.util.List;

/** Keeps the latest value and tells each listener of every new one. */
public class ChangeSender<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private T value;

    public ChangeSender(T initial) {
        value = initial;
    }

    public T getValue() {
        return value;
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    public void newValue(T newValue) {
        value = newValue;
        for (Consumer<T> listener : new ArrayList<>(listeners)) listener.accept(newValue);
    }
}
