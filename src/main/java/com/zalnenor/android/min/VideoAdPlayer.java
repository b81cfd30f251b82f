/*
 * Media player subclass that tracks whether playback has started and tightens the ready check. A
 * player counts as ready or paused only if the base player agrees, the options do not prevent
 * playback, and the shared core instance has no ad units.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.core.FeedAdCore;

public class VideoAdPlayer extends FeedAdMediaPlayer {

    /**
     * With no options set, playback is not blocked by them.
     */
    public FeedAdOptions options;

    /**
     * Cleared on every pause, so a later resume starts again from false.
     */
    public boolean started;

    @Override
    public void pause() {
        super.pause();
        started = false;
    }
    @Override
    public boolean isReadyOrPaused() {
        // All three conditions must hold. Any non-empty adUnits collection on the shared core
        // instance makes this false.
        return super.isReadyOrPaused()
                && (options == null || !options.preventPlayback())
                && FeedAdCore.getInstance().adUnits.isEmpty();
    }
    public VideoAdPlayer(@NonNull final Context context, @NonNull final Observable<NativeAd2> adObservable, @NonNull ValueConsumer<FeedAdRequestException> onError, @NonNull ValueConsumer<Boolean> showLoadingState, @NonNull PlayerConfig playerConfig, @NonNull ValueConsumer<String> fire, @NonNull ValueConsumer<NativeRequest> adAction, @NonNull AudioModeController audioController, @NonNull ValueConsumer<AdInfo> complete, @NonNull MediaRendererFactory renderer) {
        super(context, adObservable, onError, showLoadingState, playerConfig, fire, adAction, audioController, complete, renderer);
    }
}
