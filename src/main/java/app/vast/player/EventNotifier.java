/*
 * Implements one consumer whose accept runs one of thirty branches chosen by the type fixed at
 * construction, and the expected class of the consumed object changes with that choice. Cases 0 to
 * 10 call a single VastVideoPlayer.EventListener callback, and 11 and 12 toggle the view's
 * progress indicator. Cases 13 to 18 handle video player events for a presenter held in a
 * PresenterHolder, sending tracking events, telling the listener through a nested EventNotifier
 * and feeding the state machine. The remaining cases act on d_2 presenters, DI registries, views,
 * trackers and element presenters.
 */
package app.vast.player;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.VideoPlayer;
import com.smaato.sdk.video.vast.player.VideoPlayerView;
import com.smaato.sdk.video.vast.player.a_2;
import com.smaato.sdk.video.vast.player.d_2;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.widget.VastVideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

/**
 * Runs the player callback selected by {@code type} on the consumed object.
 */
public final class EventNotifier implements Consumer {

    /**
     * Fixed per instance; passing an object of a class other than the one the chosen case casts to
     * throws ClassCastException.
     */
    public final int type;

    public EventNotifier(final int i) {
        this.type = i;
    }

    @Override
    public final void accept(final Object it) {
        switch (this.type) {
            case 0: {
                ((VastVideoPlayer.EventListener) it).onClose();
                return;
            }
            // Cases 1, 2 and 4 do the same thing, so any of them reports an ad click.
            case 1: {
                ((VastVideoPlayer.EventListener) it).onAdClick();
                return;
            }
            case 2: {
                ((VastVideoPlayer.EventListener) it).onAdClick();
                return;
            }
            case 3: {
                ((VastVideoPlayer.EventListener) it).onSkipped();
                return;
            }
            case 4: {
                ((VastVideoPlayer.EventListener) it).onAdClick();
                return;
            }
            case 5: {
                ((VastVideoPlayer.EventListener) it).onUnmute();
                return;
            }
            case 6: {
                ((VastVideoPlayer.EventListener) it).onPaused();
                return;
            }
            case 7: {
                ((VastVideoPlayer.EventListener) it).onMute();
                return;
            }
            case 8: {
                ((VastVideoPlayer.EventListener) it).onComplete();
                return;
            }
            case 9: {
                ((VastVideoPlayer.EventListener) it).onResumed();
                return;
            }
            case 10: {
                ((VastVideoPlayer.EventListener) it).onVideoImpression();
                return;
            }
            // Cases 11 and 12 differ only in the flag: 11 shows the progress indicator and 12
            // hides it.
            case 11: {
                ((VastVideoPlayerView) it).showProgressIndicator(true);
                return;
            }
            case 12: {
                ((VastVideoPlayerView) it).showProgressIndicator(false);
                return;
            }
            // Cases 13 to 18 need the object to be a PresenterHolder, not just any PresenterHost,
            // because of the cast to the concrete class.
            case 13: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoSkipped");
                a_2 vastVideoModel = vastVideoPlayerPresenter.videoPlayerModel;
                // The SKIP event is triggered before the listener hears onSkipped through
                // EventNotifier(3), and before the state machine receives VIDEO_SKIPPED.
                vastVideoModel.b.triggerEventByName(VastEvent.SKIP, vastVideoModel.a());
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(3));
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(PlayerEvent.VIDEO_SKIPPED);
                return;
            }
            case 14: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoImpression");
                a_2 vastVideoModel = vastVideoPlayerPresenter.videoPlayerModel;
                // Only a beacon is sent here; no VastEvent is triggered and the state machine is
                // not told.
                vastVideoModel.b(VastBeaconEvent.SMAATO_VIEWABLE_IMPRESSION);
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(10));
                return;
            }
            case 15: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoCompleted");
                a_2 vastVideoModel = vastVideoPlayerPresenter.videoPlayerModel;
                // Unlike skip, the listener's onComplete through EventNotifier(8) comes before the
                // COMPLETE event is triggered.
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(8));
                vastVideoModel.b.triggerEventByName(VastEvent.COMPLETE, vastVideoModel.a());
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(PlayerEvent.VIDEO_COMPLETED);
                return;
            }
            case 16: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoResumed");
                a_2 vastVideoModel = vastVideoPlayerPresenter.videoPlayerModel;
                // Resume and pause trigger their event and notify the listener with onResumed or
                // onPaused, leaving the state machine untouched.
                vastVideoModel.b.triggerEventByName(VastEvent.RESUME, vastVideoModel.a());
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(9));
                return;
            }
            case 17: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoPaused");
                a_2 vastVideoModel = vastVideoPlayerPresenter.videoPlayerModel;
                vastVideoModel.b.triggerEventByName(VastEvent.PAUSE, vastVideoModel.a());
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(6));
                return;
            }
            case 18: {
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterHolder) ((PresenterHost) it)).presenter;
                vastVideoPlayerPresenter.logger.error(LogDomain.VAST, "onVideoError");
                // The fixed code 400 is passed to c before the state machine receives ERROR; the
                // listener is not called directly here.
                vastVideoPlayerPresenter.videoPlayerModel.c(400);
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(PlayerEvent.ERROR);
                return;
            }
            case 19: {
                // Toggles between muted and full volume
                VideoPlayer player = ((d_2) it).a;
                // Example: a volume of 0.0 becomes 1.0, while any other level, such as 0.4,
                // becomes 0.0; the check is an exact float comparison with zero.
                boolean muted = player.getCurrentVolume() == 0.0f;
                player.setVolume(muted ? 1.0f : 0.0f);
                return;
            }
            case 20: {
                d_2 playerPresenter = (d_2) it;
                // g is handed to EventNotifier(13), so it must be a PresenterHolder; this reports
                // a skip before the player is stopped and released.
                Objects.onNotNull(playerPresenter.g, new EventNotifier(13));
                playerPresenter.i.clear();
                playerPresenter.a();
                VideoPlayer player = playerPresenter.a;
                player.stop();
                player.release();
                return;
            }
            // Same first two steps as case 20, without the skip report and without stopping or
            // releasing the player.
            case 21: {
                d_2 playerPresenter = (d_2) it;
                playerPresenter.i.clear();
                playerPresenter.a();
                return;
            }
            // Cases 22 and 23 hand a DiRegistry to DiMacros, and case 24 hands a view to
            // VastVideoPlayerView.c.
            case 22: {
                DiMacros.o((DiRegistry) it);
                return;
            }
            case 23: {
                DiMacros.c((DiRegistry) it);
                return;
            }
            case 24: {
                VastVideoPlayerView.c((VideoPlayerView) it);
                return;
            }
            case 25: {
                ((VisibilityTracker) it).destroy();
                return;
            }
            // Cases 26 and 27 forward to a VastElementPresenter.Listener, such as
            // CompanionListener, whose rendered and render-process-gone handlers then run.
            case 26: {
                ((VastElementPresenter.Listener) it).onVastElementRendered();
                return;
            }
            case 27: {
                ((VastElementPresenter.Listener) it).onRenderProcessGone();
                return;
            }
            case 28: {
                ((VastElementPresenter) it).onConfigurationChanged();
                return;
            }
            // Reached for 29 and above and for negative types, all of which call onContentLoaded
            // on a VastElementPresenter.
            default: {
                ((VastElementPresenter) it).onContentLoaded();
                return;
            }
        }
    }
}
