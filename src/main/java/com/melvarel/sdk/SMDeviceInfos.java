package com.melvarel.sdk;

/**
 * Device information the app gives the SDK; only the external id is sent.
 */
public class SMDeviceInfos {
    public String ExternalId;
}
