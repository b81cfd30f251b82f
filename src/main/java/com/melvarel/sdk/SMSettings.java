/*
 * Plain holder of SDK configuration, with public mutable fields and their defaults. The three
 * channel defaults equal the fallbacks SMNotificationManager uses when SMManager's channel fields
 * are null or empty.
 */
package com.melvarel.sdk;

import androidx.annotation.NonNull;

public class SMSettings {
    public String ClientId;
    public String WebServiceUrl;
    public String PrivateKey;
    public boolean LoadCacheAsynchronously = false;
    public SMClearCache ClearCacheIntervalValue = SMClearCache.Auto;
    public boolean ConfigureGeolocation = false;
    public SMRemoteMessageDisplayType RemoteMessageDisplayType = SMRemoteMessageDisplayType.Automatic;
    public SMInAppRefreshType InAppMessageRefreshType= null;
    public SMInAppRefreshType InAppContentRefreshType= null;
    public boolean DoNotListenToThePush = false;
    public boolean DoNotFetchTheToken = false;
    public boolean EnableNotifications = true;
    public SMWebViewNavigationOverride WebViewNavigationOverride = null;

    @NonNull
    public String NotificationChannelId = "SMChannel001";

    @NonNull
    public String NotificationChannelName = "SMDefaultChannel";

    /**
     * An empty description is one that ensureNotificationChannel never writes onto an existing
     * channel.
     */
    @NonNull
    public String NotificationChannelDescription = "";

    public boolean AddInAppMessageFromPushToInAppMessageList = false;

    @NonNull
    public SMFrameworkType FrameworkType = SMFrameworkType.none;
}
