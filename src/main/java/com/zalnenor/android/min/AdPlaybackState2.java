/*
 * Holds an ad player's cache-load state and autoplay flag as an immutable value, which the
 * AdPlayer2 getters read back. The nested builder starts with state IDLE and autoplay false. It
 * lets the state be changed through chained setState calls, and build copies both current values
 * into a new instance.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdPlaybackState2 implements AdPlayer2 {
    public static class Builder {
        public CacheLoadCallback state = CacheLoadCallback.IDLE;
        public boolean autoplay = false;

        public Builder() {
            this(null);
        }

        public Builder(@Nullable AdPlayer2 base) {

        }

        public Builder setState(CacheLoadCallback state) {
            this.state = state;
            return this;
        }

        /**
         * Each call creates a fresh instance, so later setState calls leave states already built
         * unchanged.
         */
        public AdPlaybackState2 build() {
            return new AdPlaybackState2(state ,autoplay);
        }
    }

    @NonNull
    public final CacheLoadCallback state;

    public final boolean autoplay;

    public AdPlaybackState2(@NonNull final CacheLoadCallback state,
                            final boolean autoplay) {
        this.state = state;
        this.autoplay = autoplay;
    }

    @Override
    @NonNull
    public CacheLoadCallback getState() {
        return state;
    }

    @Override
    public boolean isAutoplay() {
        return autoplay;
    }

}
