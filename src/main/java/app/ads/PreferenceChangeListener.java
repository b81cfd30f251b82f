/*
 * Relays SharedPreferences change events to the target's a method. The target is an m2 for kind 0
 * and a UserConsentManager for any other kind, and each receives the preferences and the changed
 * key unchanged.
 */
package app.ads;

import android.content.SharedPreferences;

import com.zalnenor.android.min.m2;

import org.prebid.mobile.rendering.sdk.deviceData.managers.UserConsentManager;

/**
 * Forwards shared preference changes to the consent handler selected by {@code kind}.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PreferenceChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The target is cast on every change, so a target of the wrong class fails only when a
        // preference actually changes.
        switch (kind) {
            case 0:
                ((m2) target).a(sharedPreferences, key);
                return;
            default:
                ((UserConsentManager) target).a(sharedPreferences, key);
        }
    }
}
