/*
 * Ad event listener that behaves like its parent, except that after the ad finishes it clears the
 * event listener set on AdActivity.
 */
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;

import java.util.Map;

public final class ResettingAdEventListener extends AdEventListener {

    public ResettingAdEventListener(AdRequest adRequest, Map callToActionListeners, PlayAdCallback playAdCallback, Repository repository, AdLoader adLoader, JobRunner jobRunner, VisionState visionState, Placement placement, Advertisement advertisement) {
        super(adRequest, callToActionListeners, playAdCallback, repository, adLoader, jobRunner, visionState, placement, advertisement);
    }

    @Override
    public void onFinished() {
        // The parent's finish handling runs first, while the activity's listener is still set.
        super.onFinished();
        AdActivity.setEventListener(null);
    }
}
