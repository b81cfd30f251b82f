/*
 * Keeps one install version number as the int "version" in a private shared-preferences file.
 * getVersion returns 0 when nothing has been stored.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Persists the install version in shared preferences.
 */
public final class InstallVersionStore implements InstallVersionTracker.VersionStore {
    @NonNull
    public final Context context;

    public InstallVersionStore(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void setVersion(@IntRange(from = 1) Integer versionCode) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getVersion sees the new value.
        context.getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE)
                .edit()
                .putInt("version", versionCode)
                .apply();
    }

    @Override
    public Integer getVersion() {
        return context.getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE)
                .getInt("version", 0);
    }
}
