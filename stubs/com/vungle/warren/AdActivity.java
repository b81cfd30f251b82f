// Stand-in for com.vungle.warren.AdActivity of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import android.app.Activity;

import com.vungle.warren.ui.contract.AdContract;

/** The activity that shows a fullscreen ad; holds the listener of the ad it shows. */
public class AdActivity extends Activity {
    private static AdContract.AdvertisementPresenter.EventListener eventListener;

    public static void setEventListener(AdContract.AdvertisementPresenter.EventListener listener) {
        eventListener = listener;
    }

    public static AdContract.AdvertisementPresenter.EventListener getEventListener() {
        return eventListener;
    }
}
