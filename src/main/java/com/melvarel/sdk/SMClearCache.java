package com.melvarel.sdk;

/**
 * Cache clearing interval of the stored caches; Auto lets the SDK decide.
 */
public enum SMClearCache {
    Auto, None, Week, Month, Quarter
}
