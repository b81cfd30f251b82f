/*
 * Wraps a VastVideoPlayerPresenter as a PresenterHost so consumers such as EventNotifier can cast
 * back to reach it.
 */
package app.vast.player;

import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;

public final class PresenterHolder implements PresenterHost {
    public final VastVideoPlayerPresenter presenter;

    public PresenterHolder(VastVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }
}
