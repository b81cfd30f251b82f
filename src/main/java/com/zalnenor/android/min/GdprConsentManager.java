/*
 * Reads IAB TCF consent keys from shared preferences and turns them into a consent state and a TC
 * string flag. Listeners are kept in a set. A single preference change listener is registered when
 * the first listener is added and unregistered when the last one is removed. On a change to one of
 * four TCF keys, and only while the stored data counts as applicable, every listener is run.
 */
package com.zalnenor.android.min;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads the user's IAB TCF consent from the shared preferences and informs
 * listeners about changes to it.
 */
public class GdprConsentManager implements AdSessionHost {

    @NonNull
    public final ValueSource<SharedPreferences> preferencesProvider;
    /**
     * Controls the fallback state when the preferences hold no applicable TCF data: false gives
     * YES, true gives MAYBE.
     */
    public final boolean gdprDefaultConsent;

    @NonNull
    public final Set<Runnable> listeners;

    /**
     * Non-null only while at least one listener is registered; this is the single registration on
     * the preferences.
     */
    @Nullable
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    @Nullable
    @Override
    public Identifiable getAdSession() {
        // Without a TC string there is no session; with one, the flag is true only when
        // gdprApplies is stored as 1, since a missing key reads as 0.
        String consent = this.preferencesProvider.fetch().getString("IABTCF_TCString", null);
        if (consent != null) {
            return new NamedFlag(consent, this.preferencesProvider.fetch().getInt("IABTCF_gdprApplies", 0) == 1);
        } else {
            return null;
        }
    }

    @Override
    public void postToBackground(@NonNull Runnable runnable) {
        // A HashSet stores a runnable added twice only once, so one removal drops it.
        this.listeners.add(runnable);
        if (this.preferenceListener == null) {
            this.preferenceListener = new Handlers.PreferenceChangeListener(this, 0);
            this.preferencesProvider.fetch().registerOnSharedPreferenceChangeListener(this.preferenceListener);
        }
    }

    public final void onPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Changes are ignored unless the stored data counts as applicable, so partial TCF writes
        // do not notify listeners.
        if (!isGdprApplicable(sharedPreferences)) {
            return;
        }
        switch (str) {
            case "IABTCF_VendorLegitimateInterests":
            case "IABTCF_gdprApplies":
            case "IABTCF_TCString":
            case "IABTCF_VendorConsents":
                for (Runnable runnable : this.listeners) {
                    runnable.run();
                }
                break;
            default:
                break;
        }
    }

    public final boolean isFlagSet(@NonNull SharedPreferences sharedPreferences, @NonNull String str) {
        String string = sharedPreferences.getString(str, null);
        if (string != null) {
            // Reads only the character at index 780; a string shorter than 781 characters counts
            // as unset. For example, a 781-character string ending in "1" is set.
            return string.length() >= 781 && "1".equals(string.substring(780, 781));
        }
        return false;
    }

    @Override
    public void postToMain(@NonNull Runnable runnable) {
        this.listeners.remove(runnable);
        // Unregisters only after the last listener is gone, keeping the lazy registration in step
        // with the listener set.
        if (this.listeners.isEmpty() && this.preferenceListener != null) {
            this.preferencesProvider.fetch().unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
            this.preferenceListener = null;
        }
    }

    @Override
    public ConsentState getMediaEvents() {
        SharedPreferences preferences = this.preferencesProvider.fetch();
        if (isGdprApplicable(preferences)) {
            // NO only when gdprApplies is 1 and neither the consent nor the legitimate interest
            // flag is set. For example, gdprApplies 0 gives YES.
            return isGdprApplicable(preferences) && preferences.getInt("IABTCF_gdprApplies", -1) == 1 && !isFlagSet(preferences, "IABTCF_VendorConsents") && !isFlagSet(preferences, "IABTCF_VendorLegitimateInterests") ? ConsentState.NO : ConsentState.YES;
        }
        return !this.gdprDefaultConsent ? ConsentState.YES : ConsentState.MAYBE;
    }

    public final boolean isGdprApplicable(SharedPreferences sharedPreferences) {
        int i = sharedPreferences.getInt("IABTCF_gdprApplies", -1);
        // Applicable when gdprApplies is 0, or when it is stored with another value and all three
        // TCF strings are present. A missing key reads as -1 and gives false, so 1 without a TC
        // string is not applicable.
        return i == 0 || (i != -1 && sharedPreferences.getString("IABTCF_VendorConsents", null) != null && sharedPreferences.getString("IABTCF_VendorLegitimateInterests", null) != null && sharedPreferences.getString("IABTCF_TCString", null) != null);
    }

    public GdprConsentManager(@NonNull ValueSource<SharedPreferences> preferencesProvider, boolean gdprDefaultConsent) {
        this.preferencesProvider = preferencesProvider;
        this.gdprDefaultConsent = gdprDefaultConsent;
        this.listeners = new HashSet();
        this.preferenceListener = null;
    }
}
