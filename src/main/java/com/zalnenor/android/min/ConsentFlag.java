package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * Observable boolean flag, initialized with {@link Boolean#TRUE}.
 *
 * <p>Returns {@link Boolean#FALSE} while no value is held.
 */
public class ConsentFlag extends ObservableValue {

    public static ConsentFlag instance;

    public ConsentFlag() {
        super(Boolean.TRUE);
    }

    @Nullable
    @Override
    public Object getValue() {
        // A held null reads as FALSE, so this never returns null.
        final Boolean aBoolean = value.get();
        return aBoolean == null ? Boolean.FALSE : aBoolean;
    }
}
