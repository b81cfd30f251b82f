// Stand-in for com.zendelia.visx.sdk.mraid.close.CloseHandler of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.mraid.close;

import android.view.View;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * Shows or hides the close region of an expanded ad. The first time it is shown, a close button is put
 * on the manager's container; a click closes the expand modal.
 */
public final class CloseHandler {

    private CloseHandler() {
    }

    public static void toggleCloseRegion(boolean show, VisxAdSDKManager manager) {
        if (show && manager.closeButton == null && manager.getVisxAdViewContainer() != null) {
            manager.closeButton = CloseEventRegion.createCloseButton(manager, manager.visxAdView);
            manager.closeButton.setOnClickListener(v -> manager.closeModalActivity());
            manager.getVisxAdViewContainer().addView(manager.closeButton);
        }
        if (manager.closeButton != null) {
            manager.closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
