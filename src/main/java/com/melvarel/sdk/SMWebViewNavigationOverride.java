package com.melvarel.sdk;

import android.app.Activity;

/**
 * Set by the app to decide, link by link, whether the SDK's web view follows a URL.
 */
public interface SMWebViewNavigationOverride {
    SMWebViewNavigationOption shouldHandleURL(Activity activity, String url);
}
