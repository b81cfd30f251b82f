/*
 * Consumer that applies a stored boolean to whatever object it receives, with kind choosing both
 * the expected object type and the action. The actions are a banner loader state update, two
 * browser view state updates, a network state callback, a video player mute icon, and mute or
 * unmute on a VAST video presenter. The boolean is fixed at construction, so an instance always
 * applies the same value.
 */
package com.smaato.sdk.banner.widget;

import android.view.View;

import app.vast.player.EventNotifier;
import app.vast.player.PresenterHolder;
import app.vast.player.PresenterHost;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.player.VastVideoModel;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.VideoPlayerView;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

public final class ViewActionConsumer
implements Consumer {
    // Selects which action is applied to the consumed object
    public final int kind;
    /**
     * Its meaning depends on kind: an enabled state, connectivity, or muted.
     */
    public final boolean flag;

    public ViewActionConsumer(boolean enabled, int actionKind) {
        this.kind = actionKind;
        this.flag = enabled;
    }

    public final void accept(Object object) {
        switch (this.kind) {
            // Any unlisted kind treats object as a PresenterHost backed by a PresenterHolder and
            // sets mute on its presenter's video model.
            default: {
                PresenterHost host = (PresenterHost)object;
                boolean muted = this.flag;
                // When flag is true, the model is marked muted, a MUTE event is tracked with the
                // current player state, and the event listener is handed EventNotifier(7).
                if (muted) {
                    VastVideoPlayerPresenter presenter = ((PresenterHolder)host).presenter;
                    presenter.logger.debug(LogDomain.VAST, "onMuteClicked");
                    VastVideoModel presenterVastVideoModel = presenter.videoPlayerModel;
                    presenterVastVideoModel.muted = true;
                    VastEvent vastEvent = VastEvent.MUTE;
                    PlayerState playerState = presenterVastVideoModel.getPlayerState();
                    presenterVastVideoModel.eventTracker.triggerEventByName(vastEvent, playerState);
                    Objects.onNotNull((VastVideoPlayer.EventListener)presenterVastVideoModel.eventListenerRef.get(), new EventNotifier(7));
                    return;
                }
                // When flag is false, the same steps run with muted set to false, an UNMUTE event
                // and EventNotifier(5).
                VastVideoPlayerPresenter presenter = ((PresenterHolder)host).presenter;
                presenter.logger.debug(LogDomain.VAST, "onUnmuteClicked");
                VastVideoModel videoModel = presenter.videoPlayerModel;
                videoModel.muted = false;
                VastEvent vastEvent = VastEvent.UNMUTE;
                PlayerState playerState = videoModel.getPlayerState();
                videoModel.eventTracker.triggerEventByName(vastEvent, playerState);
                Objects.onNotNull((VastVideoPlayer.EventListener)videoModel.eventListenerRef.get(), new EventNotifier(5));
                return;
            }
            // Kind 4 sets the player view's mute icon from the flag.
            case 4: {
                ((VideoPlayerView)object).changeMuteIcon(this.flag);
                return;
            }
            // Kind 3 reports the stored connectivity value to a network state callback.
            case 3: {
                NetworkStateMonitor.Callback callback = (NetworkStateMonitor.Callback)object;
                boolean connected = this.flag;
                NetworkStateMonitor.notifyCallback(connected, callback);
                return;
            }
            // Kinds 1 and 2 pass the flag, with the given View, to two different browser activity
            // helpers.
            case 2: {
                View view = (View)object;
                boolean enabled = this.flag;
                SmaatoSdkBrowserActivity.refreshViewState(view, enabled);
                return;
            }
            case 1: {
                View view = (View)object;
                boolean enabled = this.flag;
                SmaatoSdkBrowserActivity.updateViewState(view, enabled);
                return;
            }
            // Kind 0 falls out of the switch and passes the flag to the banner loader below, so
            // object must then be a BannerViewLoader.
            case 0: 
        }
        object = (BannerViewLoader)object;
        boolean enabled = this.flag;
        BannerView.updateLoaderState(enabled, (BannerViewLoader)object);
    }
}
