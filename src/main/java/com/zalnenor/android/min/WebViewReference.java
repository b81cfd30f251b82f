package com.zalnenor.android.min;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a web view.
 */
public class WebViewReference extends WeakReference<WebView> {

  /**
   * Does not keep the web view alive; get() returns null once it is collected.
   */
  public WebViewReference(WebView referent) {
    super(referent);
  }
}
