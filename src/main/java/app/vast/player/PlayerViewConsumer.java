/*
 * Implements a consumer that acts on the d_2 given at construction, with the type choosing the
 * step. Type 0 attaches a VideoPlayerView to it, type 1 creates a visibility tracker for the view
 * and stores it in f, and any other type destroys the consumed tracker and clears f.
 */
package app.vast.player;

import app.tracking.TrackerCallback;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.player.VideoPlayerView;
import com.smaato.sdk.video.vast.player.d_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public final class PlayerViewConsumer implements Consumer {

    public final int type;
    public final d_2 playerPresenter;

    public PlayerViewConsumer(final d_2 playerPresenter, final int i) {
        this.type = i;
        this.playerPresenter = playerPresenter;
    }

    @Override
    public final void accept(final Object it) {
        int i = this.type;
        switch (i) {
            default: {
                VisibilityTracker tracker = (VisibilityTracker) it;
                d_2 playerPresenter = this.playerPresenter;
                tracker.destroy();
                playerPresenter.f.set(null);
                return;
            }
            case 0: {
                VideoPlayerView view = (VideoPlayerView) it;
                d_2 presenter = this.playerPresenter;
                // The view is held weakly, so the presenter does not keep a discarded view alive.
                presenter.i = new WeakReference<>(view);
                view.setVideoPlayerPresenter(presenter);
                // The mute icon is on only when the volume is exactly 0.0.
                view.changeMuteIcon(presenter.a.getCurrentVolume() == 0.0f ? true : false);
                return;
            }
            case 1: {
                VideoPlayerView view = (VideoPlayerView) it;
                d_2 presenter = this.playerPresenter;
                AtomicReference trackerReference = presenter.f;
                TrackerCallback trackerCallback = new TrackerCallback(presenter, 3);
                ImpressionCountingType impressionCountingType = presenter.h;
                // Overwrites f; destroying a previous tracker is left to the default branch.
                trackerReference.set(presenter.c.createTracker(view, trackerCallback, impressionCountingType));
            }
        }
    }
}
