package com.melvarel.sdk;

/**
 * Sends the current in-app message opt-in state (read from storage when it is sent).
 */
public class SMEventInAppOptOut extends SMEvent {
    public SMEventInAppOptOut() {
        this.action = SMEventActionEnum.InAppOptOut;
    }
}
