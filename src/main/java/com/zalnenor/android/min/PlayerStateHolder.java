/*
 * Observable holder of AdPlayer2 whose first value is a playback state built as IDLE, with a
 * static instance slot.
 */
package com.zalnenor.android.min;

public class PlayerStateHolder extends ObservableValue<AdPlayer2> {
    public static PlayerStateHolder instance;

    public PlayerStateHolder() {
        super(new AdPlaybackState2.Builder().setState(CacheLoadCallback.IDLE).build());
    }
}
