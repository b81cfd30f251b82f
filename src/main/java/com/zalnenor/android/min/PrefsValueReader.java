package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

/**
 * Reads cached string values from a private preference file. Each value is paired with an expiry
 * timestamp in milliseconds, and the time is read from an injected calendar source.
 */
public class PrefsValueReader {

    @NonNull
    public final Context context;

    @NonNull
    public final DeviceRequestParams consentProvider;

    @NonNull
    public final ValueSource<Calendar> calendarProvider;

    @NonNull
    public final ValueSource<String> stringProvider;

    public PrefsValueReader(@NonNull Context context, @NonNull DeviceRequestParams consentProvider, @NonNull ValueSource<Calendar> calendarSupplier, @NonNull ValueSource<String> stringProvider) {
        this.consentProvider = consentProvider;
        // Stores the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.calendarProvider = calendarSupplier;
        this.stringProvider = stringProvider;
    }

    /**
     * Returns the value only while the current time is before the expiry. For example, expiry 1000
     * and now 999 returns the value, but now 1000 returns null. A missing expiry reads as 0, so
     * the value then counts as expired.
     */
    @Nullable
    public final String readCachedValue(@NonNull String valueKey, @NonNull String expiryKey) {
        SharedPreferences preferences = this.context.getSharedPreferences("com.zalnenor.pref.aido", Context.MODE_PRIVATE);
        long expireMillis = preferences.getLong(expiryKey, 0);
        if (this.calendarProvider.fetch().getTimeInMillis() < expireMillis) {
            return preferences.getString(valueKey, null);
        }
        return null;
    }
}
