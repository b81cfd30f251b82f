package com.melvarel.sdk;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class SMMessagingService extends FirebaseMessagingService {

    /**
     * Registers the new token, unless token fetching is disabled or Huawei push is used.
     * @param token new token
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // If either flag is set, the token is dropped without registering and without a log.
        if(!SMManager.doNotFetchToken && !SMManager.useHuaweiPush) {
            SMLog.i("SM_SDK", "Token retrieved by FirebaseMessagingService");
            RegistrationManager.updateToken(this, token);
        }
    }
}
