// Stand-in for HyBid's ad-choices view (net.pubnative.lite.sdk.views.PNAPIContentInfoView), which no registry serves.
package net.pubnative.lite.sdk.views;

import android.view.View;

/** No HyBid ad is ever shown here, so its ad-choices icon is never clicked: the click handler does nothing. */
public class PNAPIContentInfoView {
    public static void a(PNAPIContentInfoView view, String url, View clicked) {
    }
}
