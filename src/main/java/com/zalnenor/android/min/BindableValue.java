/*
 * Observable value that mirrors another Observable: bindTo copies the source's current value, then
 * follows later changes through a stored listener.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class BindableValue<T> extends ObservableValue<T> {
    public Observable<T> source;

    public BindableValue(T initialValue) {
        super(initialValue);
    }

    public ValueConsumer<T> listener;

    /**
     * Unbinding first removes the stored listener from any earlier source before the new one is
     * hooked up.
     */
    public void bindTo(@Nullable final Observable<T> newSource) {
        this.unbind();

        if (newSource != null) {
            this.source = newSource;
            super.set(this.source.getValue());
            this.listener = this::setValueInternal;
            this.source.addListener(this.listener);
        }
    }

    public void unbind() {
        if (this.source != null) {
            this.source.removeListener(this.listener);
        }
    }

    /**
     * Outside writes are ignored, so the value only changes when the bound source changes and
     * calls setValueInternal.
     */
    @Override
    public void set(T value) {
        // intentionally empty
    }

    private void setValueInternal(T value) {
        super.set(value);
    }
}
