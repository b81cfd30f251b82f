package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * An event about a received message: the message id goes out as "PushID", the kind of message
 * decides the IsIAM/IsIAC flags.
 */
public class SMEventAction extends SMEvent {
    public String PushID;
    public BaseMessage.LogicalType contentType;

    public SMEventAction(SMEventActionEnum action, String pushId, BaseMessage.LogicalType contentType, Hashtable<String, String> data) {
        this.action = action;
        this.PushID = pushId;
        this.contentType = contentType;
        this.Data = data;
    }
}
