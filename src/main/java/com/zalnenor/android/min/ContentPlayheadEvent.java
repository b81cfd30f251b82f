package com.zalnenor.android.min;

/**
 * The CONTENTPLAYHEAD value for a given playhead position.
 */
public class ContentPlayheadEvent extends NamedValue {

    /**
     * Sends the position under the CONTENTPLAYHEAD name, formatted by TimeUtils.formatMillis.
     */
    public ContentPlayheadEvent(int videoTimeSeconds) {
        super("CONTENTPLAYHEAD", TimeUtils.formatMillis(videoTimeSeconds));
    }
}
