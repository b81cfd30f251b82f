package com.melvarel.sdk;

import java.util.Hashtable;

/**
 * An event about the app's user; the profile, or else the e-mail, identifies the user.
 */
public class SMEventUser extends SMEvent {
    public String Profile;
    public String Email;

    public SMEventUser(SMEventActionEnum action, Hashtable<String, String> data, SMCallback callback) {
        super(data, callback);
        this.action = action;
    }
}
