package com.melvarel.sdk;

/**
 * What happens with a push received while the app runs: None leaves it to the app, Automatic and
 * Notification post its notification.
 */
public enum SMRemoteMessageDisplayType {
    None, Automatic, Notification
}
