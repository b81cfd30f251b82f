// Stand-in for the Waze audio SDK's entry point WazeAudioSdk (com.sollevel.sdk, not served). init binds
// to the Waze app's SDK service, and fails when the Waze app is not installed (it is not, here); the
// tree's SdkServiceConnection registers the app once the service is bound.
package com.sollevel.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WazeAudioSdk extends CacheLoadCallback {
    public static final String WAZE_PACKAGE = "com.sollevel";
    public static final String ACTION_BIND = "com.sollevel.sdk.audio.ACTION_BIND";

    private final Context context;
    private final WazeSdkCallback callback;
    private final SdkServiceConnection connection;
    private boolean connected;

    private WazeAudioSdk(Context context, WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.callback = callback;
        this.token = context.getPackageName();
        this.connection = new SdkServiceConnection(this);
    }

    public static WazeAudioSdk init(Context context, WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        try {
            context.getPackageManager().getPackageInfo(WAZE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Waze is not installed", e);
        }
        WazeAudioSdk sdk = new WazeAudioSdk(context, settings, callback);
        Intent intent = new Intent(ACTION_BIND).setPackage(WAZE_PACKAGE);
        if (!sdk.context.bindService(intent, sdk.connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Waze SDK service not found");
        }
        return sdk;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Brings the Waze app to the front. */
    public void openWaze() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(WAZE_PACKAGE);
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onServiceConnected() {
        connected = true;
        callback.onConnected();
    }

    @Override
    public void disconnect(int reason) {
        if (!connected && messenger == null) return;
        connected = false;
        messenger = null;
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
            // already unbound
        }
        callback.onDisconnected(reason);
    }
}
