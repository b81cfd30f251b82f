package com.melvarel.sdk;

/**
 * What the SDK's web view does with a link the app was asked about.
 */
public enum SMWebViewNavigationOption {
    ResumeNavigation, StopNavigation, StopNavigationAndExecuteDeeplink
}
