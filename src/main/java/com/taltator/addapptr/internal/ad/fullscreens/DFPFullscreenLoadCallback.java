/*
 * Bridges a Prebid completion callback to one of two static handlers on DFPFullscreen. It passes
 * on the fullscreen, activity, ad unit id and ad request captured when the callback was built,
 * plus the result code it receives.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.ResultCode;

public final class DFPFullscreenLoadCallback implements OnCompleteListener {

    public final DFPFullscreen fullscreen;
    public final Activity activity;
    public final String adUnitId;
    public final AdManagerAdRequest request;
    public final int selector;

    public DFPFullscreenLoadCallback(DFPFullscreen fullscreen, Activity activity, String adUnitId, AdManagerAdRequest request, int selector) {
        this.selector = selector;
        this.fullscreen = fullscreen;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.request = request;
    }

    @Override
    public final void onComplete(ResultCode resultCode) {
        // A selector of 0 goes to m; every other value, such as 1 or -3, goes to n.
        switch (selector) {
            case 0:
                DFPFullscreen.m(fullscreen, activity, adUnitId, request, resultCode);
                return;
            default:
                DFPFullscreen.n(fullscreen, activity, adUnitId, request, resultCode);
        }
    }
}
