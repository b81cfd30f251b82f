package com.zalnenor.android.min;

/**
 * Enum of the HTTP POST and GET methods.
 */
public enum HttpMethod {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    GET,
    POST
}
