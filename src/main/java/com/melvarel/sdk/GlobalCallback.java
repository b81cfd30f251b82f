package com.melvarel.sdk;

/**
 * Continuation of an asynchronous step (a cache read, a file read, a filter): it receives what the
 * step produced, or null when there was nothing to produce.
 */
public interface GlobalCallback {
    void onAfterProcess(Object result);
}
