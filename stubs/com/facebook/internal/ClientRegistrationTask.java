// Stand-in for the Waze audio SDK's registration task (its obfuscated class that the tree's
// com.sollevel.sdk.SdkServiceConnection imports as com.facebook.internal.ClientRegistrationTask; not served): registers the
// app's reply messenger with the bound Waze service off the main thread, and ends the connection when
// the service refuses it or is not a Waze SDK service.
package com.facebook.internal;

import android.os.AsyncTask;
import android.os.Messenger;
import android.os.RemoteException;
import com.sollevel.sdk.CacheLoadCallback;
import com.sollevel.sdk.ISdkService;
import com.sollevel.sdk.WazeAudioSdkSettings;

public class ClientRegistrationTask extends AsyncTask<ISdkService, Void, Boolean> {
    public static final int REASON_REFUSED = 3;

    private final CacheLoadCallback audioSdk;
    private final String token;
    private final WazeAudioSdkSettings settings;
    private final Messenger messenger;

    public ClientRegistrationTask(CacheLoadCallback audioSdk, String token, WazeAudioSdkSettings settings, Messenger messenger) {
        this.audioSdk = audioSdk;
        this.token = token;
        this.settings = settings;
        this.messenger = messenger;
    }

    @Override
    protected Boolean doInBackground(ISdkService... services) {
        ISdkService service = services.length > 0 ? services[0] : null;
        if (service == null) return false;
        try {
            return service.registerClient(token, messenger);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean registered) {
        if (!registered) audioSdk.disconnect(REASON_REFUSED);
    }
}
