package com.zalnenor.android.min;

/**
 * Marker interface.
 */
public interface OmidMarker {
}
