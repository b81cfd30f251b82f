/*
 * Links Android service binding to the audio SDK. On connect it makes sure a reply Messenger
 * exists, wraps the binder as ISdkService, and hands it to a registration task with the SDK's
 * token and settings. On disconnect it tells the SDK to disconnect.
 */
package com.sollevel.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.facebook.internal.ClientRegistrationTask;

public final class SdkServiceConnection implements ServiceConnection {
    public final CacheLoadCallback audioSdk;

    public SdkServiceConnection(WazeAudioSdk audioSdk) {
        this.audioSdk = audioSdk;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        CacheLoadCallback audioSdk = this.audioSdk;

        // Create the reply messenger once, then register with the bound service.
        if (audioSdk.messenger == null) {
            // An existing messenger is kept, so a reconnect does not create a second handler for
            // replies.
            MainContentItemContinuation handler = new MainContentItemContinuation(audioSdk);
            audioSdk.messenger = new Messenger(handler);
        }

        (new ClientRegistrationTask(this.audioSdk, this.audioSdk.token, this.audioSdk.settings, this.audioSdk.messenger))
                .execute(new ISdkService[] {ISdkService.Stub.asInterface(iBinder)});
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.audioSdk.disconnect(4);
    }
}
