// Stand-in for the ironSource SDK's ad view controller (com.ironsource.sdk.c.c, renamed AdViewController in the tree), which no registry serves.
package com.ironsource.sdk.c;

import android.webkit.WebView;

import com.ironsource.sdk.b.AdViewCallback;

/** An ISNAdView's state: its id, its WebView, the callback, f = the pending command. */
public class AdViewController {
    public String adViewId;
    public WebView webView;
    public AdViewCallback callback;
    public String f;

    /** Sends the result of a command back to the ad's script. */
    public void a(String method, String params) {
        if (callback != null) callback.a(method, params);
    }

    /** Reports a failed command to the ad's script. */
    public void b(String callback, String reason) {
        if (this.callback != null) this.callback.a(callback, reason);
    }
}
