package analytics.internal;

import android.content.Context;

import java.util.HashMap;

/**
 * Supplies a settings map for the given context.
 */
public interface SettingsProvider {
    /**
     * Implementations must return a HashMap, not just any Map.
     */
    HashMap readSettings(Context context);
}
