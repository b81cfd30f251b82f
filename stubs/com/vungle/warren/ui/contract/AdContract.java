// Stand-in for com.vungle.warren.ui.contract.AdContract of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.ui.contract;

import com.vungle.warren.error.VungleException;

public interface AdContract {
    /** The view an ad presenter drives. */
    interface AdView {
        void showWebsite(String url);

        void showCloseButton();

        void setVisibility(boolean visible);

        void close();
    }

    interface AdvertisementPresenter {
        interface EventListener {
            void onError(VungleException exception, String placementId);
        }
    }
}
