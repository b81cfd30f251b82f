package com.melvarel.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of an in-app message, as the payload's "type" number gives it (4 is a map, whose body holds
 * the markers).
 */
public enum SMMessageType {
    @SerializedName("0")
    Hidden,
    @SerializedName("1")
    Alert,
    @SerializedName("2")
    Html,
    @SerializedName("3")
    Url,
    @SerializedName("4")
    Map,
    @SerializedName("5")
    Passbook,
    @SerializedName("6")
    Image
}
