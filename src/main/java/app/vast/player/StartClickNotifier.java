/*
 * Implements a consumer carrying click coordinates: type 0 reports the start to a player event
 * listener with those coordinates, and any other type handles a video click for a PresenterHolder.
 */
package app.vast.player;

import app.dispatch4.ActionRunnable;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.player.VastVideoPlayer;
import com.smaato.sdk.video.vast.player.a_2;

public final class StartClickNotifier implements Consumer {

    public final int type;
    public final float clickX;
    public final float clickY;

    public StartClickNotifier(final float f, final float f2, final int i) {
        this.type = i;
        this.clickX = f;
        this.clickY = f2;
    }

    @Override
    public final void accept(final Object it) {
        int i = this.type;
        float f = this.clickX;
        switch (i) {
            case 0: {
                ((VastVideoPlayer.EventListener) it).onStart(f, clickY);
                return;
            }
            default: {
                PresenterHolder presenterHolder = (PresenterHolder) ((PresenterHost) it);
                a_2 vastVideoModel = presenterHolder.presenter.videoPlayerModel;
                ActionRunnable actionRunnable = new ActionRunnable(presenterHolder, 7);

                // When g is false the click is dropped: no coordinates are stored, no beacon is
                // sent and the listener is not told.
                if (vastVideoModel.g) {
                    // The coordinates are stored in j and k before the beacon, and e.handleClick
                    // gets null as the URL, leaving the choice of URL to e.
                    vastVideoModel.j = f;
                    vastVideoModel.k = clickY;
                    vastVideoModel.b(VastBeaconEvent.SMAATO_VIDEO_CLICK_TRACKING);
                    Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoModel.d.get(), new EventNotifier(4));
                    vastVideoModel.e.handleClick(null, actionRunnable);
                }
                return;
            }
        }
    }
}
