/*
 * Wraps a WebView and a URL so that loading the URL can be passed around as a Runnable and happens
 * only when run is called.
 */
package com.zalnenor.android.min;

import android.webkit.WebView;

public class LoadUrlRunnable implements Runnable {

    public final WebView webView;
    public final String url;

    public LoadUrlRunnable(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        this.webView.loadUrl(this.url);
    }
}
