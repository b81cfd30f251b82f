package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * Tells the platform a push or an in-app message reached the device.
 */
public class SMEventPushReceived extends SMEventAction {
    public SMEventPushReceived(String messageId, BaseMessage.LogicalType type, Hashtable<String, String> data) {
        super(SMEventActionEnum.PushReceived, messageId, type, data);
    }
}
