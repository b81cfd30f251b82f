package com.melvarel.sdk;

/**
 * Receives the notification message read from a push intent, decrypted first when it needs to be.
 */
public interface OnSMNotificationMessageRetrieved {
    void onSuccess(SMNotificationMessage notificationMessage);

    void onError(Exception exception);
}
