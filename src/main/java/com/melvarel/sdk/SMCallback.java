package com.melvarel.sdk;

/**
 * Result of a call to the SDK's web services: the response body on success, the HTTP code (0 when
 * nothing was sent) and the cause on failure.
 */
public interface SMCallback {
    void onSuccess(String response);

    void onError(int responseCode, Exception exception);
}
