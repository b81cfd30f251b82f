/*
 * Lists the link actions a button can trigger, each tied to a numeric code. The Gson annotations
 * let JSON give an action either as its code in a string, such as "4", or by name, with both
 * casings accepted for camel-case names. fromInteger maps a code back to a constant.
 */
package com.melvarel.sdk;

import com.google.gson.annotations.SerializedName;

public enum SMLinkAction {

    @SerializedName(value = "0", alternate = "simple")
    simple(0),
    @SerializedName(value = "1", alternate = "phone")
    phone(1),
    @SerializedName(value = "2", alternate = "sms")
    sms(2),
    @SerializedName(value = "3", alternate = "mail")
    mail(3),
    @SerializedName(value = "4", alternate = "url")
    url(4),
    @SerializedName(value = "5", alternate = {"externalApp", "externalapp"} )
    externalApp(5),
    @SerializedName(value = "6", alternate = {"rateApp", "rateapp"} )
    rateApp(6),
    @SerializedName(value = "7", alternate = {"broadcastEvent", "broadcastevent"} )
    broadcastEvent(7),
    @SerializedName(value = "11", alternate = "passbook")
    passbook(11),
    @SerializedName(value = "13", alternate = {"deepLink", "deeplink"} )
    deeplink(13);

    private final int id;

    SMLinkAction(int id) {
        this.id = id;
    }

    /**
     * Returns the code given in the constructor, for example 13 for deeplink.
     */
    public int getValue() { return id; }

    /**
     * Only the listed codes resolve; for example 8, 12 or -1 fall through the switch and give
     * null, so callers must handle null.
     */
    public static SMLinkAction fromInteger(int x) {
        switch(x) {
            case 0:
                return SMLinkAction.simple;
            case 1:
                return SMLinkAction.phone;
            case 2:
                return SMLinkAction.sms;
            case 3:
                return SMLinkAction.mail;
            case 4:
                return SMLinkAction.url;
            case 5:
                return SMLinkAction.externalApp;
            case 6:
                return SMLinkAction.rateApp;
            case 7:
                return SMLinkAction.broadcastEvent;
            case 11:
                return SMLinkAction.passbook;
            case 13:
                return SMLinkAction.deeplink;
        }
        return null;
    }
}
