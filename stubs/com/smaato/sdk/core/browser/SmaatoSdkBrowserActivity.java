// Stand-in for com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity of the Smaato ad SDK, which no registry
// serves.
package com.smaato.sdk.core.browser;

import android.app.Activity;
import android.view.View;

/**
 * Smaato's in-app browser for ad click-throughs. No Smaato ad is served here, so it never opens a page.
 * {@code g} is the SDK's obfuscated long-click handler of its views, which app.ui.listeners.LongClickListener
 * calls.
 */
public class SmaatoSdkBrowserActivity extends Activity {

    /** With no page open there is nothing to act on: the long click is not consumed. */
    public static boolean g(SmaatoSdkBrowserActivity activity, View view) {
        return false;
    }
}
