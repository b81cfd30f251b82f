package com.melvarel.sdk;

/**
 * A link of an in-app content; it acts like a message button.
 */
public class SMLink extends SMNotificationButton {
    public SMLink() {}
}
