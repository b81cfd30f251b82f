// Stand-in for the Waze audio SDK's reply handler (its obfuscated class that the tree's
// SdkServiceConnection names MainContentItemContinuation; com.sollevel.sdk, not served): messages the
// Waze service sends back to the app.
package com.sollevel.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainContentItemContinuation extends Handler {
    public static final int MSG_CONNECTED = 1;
    public static final int MSG_DISCONNECTED = 2;

    private final CacheLoadCallback audioSdk;

    public MainContentItemContinuation(CacheLoadCallback audioSdk) {
        super(Looper.getMainLooper());
        this.audioSdk = audioSdk;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CONNECTED) {
            audioSdk.onServiceConnected();
        } else if (msg.what == MSG_DISCONNECTED) {
            audioSdk.disconnect(msg.arg1);
        }
    }
}
