// Stand-in for com.smaato.sdk.image.ad.ImageAdInteractor of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.image.ad;

import com.smaato.sdk.core.ad.AdStateMachine;

/**
 * The state of one image ad and its click-through. No Smaato ad is served here, so an ad has no click
 * URL to open.
 */
public class ImageAdInteractor {
    public AdStateMachine.Event lastEvent;

    /** With no click URL, the failure callback runs. */
    public void handleClickUrl(Runnable onFailure, Runnable onSuccess) {
        onFailure.run();
    }

    public void onEvent(AdStateMachine.Event event) {
        lastEvent = event;
    }
}
