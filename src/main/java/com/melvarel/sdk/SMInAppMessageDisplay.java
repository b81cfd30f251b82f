package com.melvarel.sdk;

/**
 * Lets the app veto the display of an in-app message that came with a tapped push.
 */
public interface SMInAppMessageDisplay {
    boolean onBeforeDisplay(SMInAppMessage inAppMessage);
}
