package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * The app's user logged out; the values go out as the event's data.
 */
public class SMEventUserLogout extends SMEventUser {
    public SMEventUserLogout(Hashtable<String, String> data, SMCallback callback) {
        super(SMEventActionEnum.UserLogout, data, callback);
    }
}
