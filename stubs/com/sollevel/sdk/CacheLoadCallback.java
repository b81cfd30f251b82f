// Stand-in for the Waze audio SDK's connection base (its obfuscated class that the tree's
// SdkServiceConnection names CacheLoadCallback; com.sollevel.sdk, not served): what the connection to
// the Waze service needs (the reply messenger, the app's token, the settings) and how it ends.
package com.sollevel.sdk;

import android.os.Messenger;

public abstract class CacheLoadCallback {
    public Messenger messenger;
    public String token;
    public WazeAudioSdkSettings settings;

    /** Called once the Waze service accepted the app. */
    public abstract void onServiceConnected();

    /** Ends the connection with the given reason, telling the app's callback. */
    public abstract void disconnect(int reason);
}
