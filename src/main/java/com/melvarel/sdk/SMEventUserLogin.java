package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * The app's user logged in; the values go out as the event's data.
 */
public class SMEventUserLogin extends SMEventUser {
    public SMEventUserLogin(Hashtable<String, String> data, SMCallback callback) {
        super(SMEventActionEnum.UserLogin, data, callback);
    }
}
