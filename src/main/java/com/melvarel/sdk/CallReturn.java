package com.melvarel.sdk;

/**
 * What a web service call gave back: the body, the HTTP code, the exception that ended it, and
 * the name of the call for the log.
 */
class CallReturn {
    public String message = "";
    public int responseCode = 0;
    public Exception exception;
    public String origin;
}
