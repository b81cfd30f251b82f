package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * Tells the platform a message was opened; for an in-app content its display mode goes along.
 */
public class SMEventPushOpened extends SMEventAction {
    public SMInAppContent.DisplayMode displayMode;

    public SMEventPushOpened(String messageId, BaseMessage.LogicalType type, Hashtable<String, String> data) {
        super(SMEventActionEnum.PushOpened, messageId, type, data);
    }

    public SMEventPushOpened(String messageId, Hashtable<String, String> data, SMInAppContent.DisplayMode displayMode) {
        super(SMEventActionEnum.PushOpened, messageId, BaseMessage.LogicalType.inAppContent, data);
        this.displayMode = displayMode;
    }
}
