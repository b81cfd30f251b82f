/*
 * Extends the skip-button visibility manager with a constructor that ignores its type argument and
 * a progress callback that does nothing.
 */
package app.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.player.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.player.VideoPlayerView;

public final class SkipButtonProgressListener extends SkipButtonVisibilityManager {
    public SkipButtonProgressListener(int type) {
    }

    @Override
    public final void onProgressChange(long progressMillis, @NonNull VideoPlayerView playerView) {
    }
}
