package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the push token: a new token is stored, told to observers and sent with a SetInfo, so the
 * platform can reach the device; the same token again changes nothing.
 */
class RegistrationManager {
    public RegistrationManager() {}

    public static void registerToken(Context context, String token) {
        if (token == null || token.equals(StorageManager.getPreference(context, "RegistrationID"))) {
            return;
        }
        StorageManager.putPreference(context, "RegistrationID", token);
        SMManager.registrationId = token;
        SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
        if (observerManager.tokenEvent == null) {
            observerManager.tokenEvent = new LiveEvent<>();
        }
        observerManager.tokenEvent.postValue(token);
        Intent intent = new Intent(SMManager.BROADCAST_EVENT_RECEIVED_GCM_TOKEN);
        intent.putExtra(SMManager.BROADCAST_DATA_GCM_TOKEN, token);
        SMLocalBroadcastManager.sendLocalBroadcast(context, intent);
        SMManager.getInstance().getWebServiceManager().sendEvent(context, new SMEventSetInfo());
    }

    /**
     * A token refreshed by the messaging service.
     */
    public static void updateToken(Context context, String token) {
        registerToken(context, token);
    }
}
