package com.melvarel.sdk;

/**
 * Kind of in-app content a list holds.
 */
public enum SMContentType {
    Unknown, Html, Image, Url
}
