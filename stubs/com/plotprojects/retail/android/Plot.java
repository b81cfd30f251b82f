package com.plotprojects.retail.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Plot Projects geofencing SDK (not served by any registry): it keeps whether
 * geofencing is on and the segmentation properties set, and tracks no location.
 */
public final class Plot {
    private static boolean enabled = false;
    private static final Map<String, String> properties = new HashMap<>();

    private Plot() {}

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setStringSegmentationProperty(String key, String value) {
        properties.put(key, value);
    }
}
