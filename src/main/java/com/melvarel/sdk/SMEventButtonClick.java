package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * Tells the platform which button of a message was tapped, with the button's own data.
 */
public class SMEventButtonClick extends SMEventAction {
    public String BtnID;
    public String BtnLabel;
    public Hashtable<String, String> BtnData;

    public SMEventButtonClick(String buttonId, String label, String messageId, BaseMessage.LogicalType type, Hashtable<String, String> data, Hashtable<String, String> buttonData) {
        super(SMEventActionEnum.ClickButton, messageId, type, data);
        this.BtnID = buttonId;
        this.BtnLabel = label;
        this.BtnData = buttonData;
    }
}
