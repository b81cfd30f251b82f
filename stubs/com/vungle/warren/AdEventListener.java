// Stand-in for com.vungle.warren.AdEventListener of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.error.VungleException;

import java.util.Map;

/** Hears a playing ad's events and passes errors on to the play callback. */
public class AdEventListener implements AdContract.AdvertisementPresenter.EventListener {
    protected final AdRequest request;
    protected final PlayAdCallback playAdCallback;
    public boolean finished;

    public AdEventListener(AdRequest request, Map callToActionListeners, PlayAdCallback playAdCallback, Repository repository,
                           AdLoader adLoader, JobRunner jobRunner, VisionState visionState, Placement placement, Advertisement advertisement) {
        this.request = request;
        this.playAdCallback = playAdCallback;
    }

    @Override
    public void onError(VungleException exception, String placementId) {
        if (playAdCallback != null) playAdCallback.onError(placementId, exception);
        onFinished();
    }

    public void onFinished() {
        finished = true;
    }
}
