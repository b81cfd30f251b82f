package com.melvarel.sdk;

/**
 * Registers the device and its settings; the first one of a device is sent before any other call
 * and is never cached, as it gives the device its id.
 */
public class SMEventSetInfo extends SMEvent {
    public boolean firstSetInfo = false;

    public SMEventSetInfo() {
        this.action = SMEventActionEnum.SetInfo;
    }

    public SMEventSetInfo(SMCallback callback, boolean firstSetInfo) {
        this();
        this.Callback = callback;
        this.firstSetInfo = firstSetInfo;
    }
}
