package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * The app's user registered; the values go out as the event's data.
 */
public class SMEventUserRegister extends SMEventUser {
    public SMEventUserRegister(Hashtable<String, String> data, SMCallback callback) {
        super(SMEventActionEnum.UserRegistration, data, callback);
    }
}
