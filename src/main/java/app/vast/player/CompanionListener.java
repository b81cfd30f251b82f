/*
 * Forwards events from the companion element presenter to the video player presenter it was built
 * with. A click shows the progress indicator, sends the companion click beacon, notifies the
 * player's event listener and passes the URL on to e.handleClick. An error is reported to the
 * model and flagged on the presenter. Rendering fires the creative-view event, and loss of the
 * render process notifies the listener and closes the player.
 */
package app.vast.player;

import androidx.annotation.Nullable;

import app.dispatch4.ActionRunnable;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.a_2;
import com.smaato.sdk.video.vast.widget.VastVideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class CompanionListener implements VastElementPresenter.Listener {
    public final VastVideoPlayerPresenter presenter;

    public CompanionListener(VastVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVastElementClicked(@Nullable String clickThroughUrl) {
        VastVideoPlayerPresenter vastPlayerPresenter = presenter;
        // EventNotifier(11) calls showProgressIndicator(true) on the view, and is skipped when the
        // weak reference is empty.
        Objects.onNotNull((VastVideoPlayerView) vastPlayerPresenter.vastVideoPlayerViewReference.get(), new EventNotifier(11));
        a_2 vastVideoModel = vastPlayerPresenter.videoPlayerModel;
        // Built before the click is handled and handed to e.handleClick as its action.
        ActionRunnable actionRunnable = new ActionRunnable(this, 8);
        // The beacon is sent and the listener is notified (EventNotifier(1) calls onAdClick)
        // before the URL is handled, so both happen even if the link is then rejected.
        vastVideoModel.b(VastBeaconEvent.SMAATO_COMPANION_CLICK_TRACKING);
        Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(1));
        // clickThroughUrl goes through unchanged, including when it is null or empty.
        vastVideoModel.e.handleClick(clickThroughUrl, actionRunnable);
    }

    @Override
    public final void onVastElementError(int errorCode) {
        VastVideoPlayerPresenter vastPlayerPresenter = presenter;
        vastPlayerPresenter.logger.debug(LogDomain.VAST, "onCompanionError");
        vastPlayerPresenter.videoPlayerModel.c(errorCode);
        vastPlayerPresenter.isCompanionHasError = true;
    }

    @Override
    public final void onVastElementRendered() {
        VastVideoPlayerPresenter vastPlayerPresenter = presenter;
        vastPlayerPresenter.logger.debug(LogDomain.VAST, "onCompanionRendered");
        a_2 vastVideoModel = vastPlayerPresenter.videoPlayerModel;
        vastVideoModel.b.triggerEventByName(VastEvent.CREATIVE_VIEW, vastVideoModel.a());
        Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(),
                new com.smaato.sdk.richmedia.widget.a_2(29));
    }

    @Override
    public final void onRenderProcessGone() {
        VastVideoPlayerPresenter vastPlayerPresenter = presenter;
        Objects.onNotNull((VastVideoPlayer.EventListener) vastPlayerPresenter.videoPlayerModel.d.get(),
                new com.smaato.sdk.richmedia.widget.a_2(28));
        vastPlayerPresenter.closePlayer();
    }
}
