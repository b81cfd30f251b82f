package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * This class sends a local broadcast using the LocalBroadcastManager API.
 * If the LocalBroadcastManager API is missing, the error is logged instead.
 */
class SMLocalBroadcastManager {
    /**
     * Never throws. Any failure is logged and the broadcast is dropped.
     */
    public static void sendLocalBroadcast(Context context, Intent intent) {
        try {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(intent);

        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, so the Exception handler below would not catch it.
            SMLog.d("SM_SDK", "LocalBroadcastManager class not found. You need to use the observers.");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while trying to send a local broadcast", e);
        }
    }
}
