package com.melvarel.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.plotprojects.retail.android.Plot;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class that contains all the methods needed to use the SDK.
 *
 */
public class SMManager {

    /**
     * Version number of the SDK
     */
    public static final String VERSION_LIB = "4.0.3";
    @Deprecated
    public static final String BROADCAST_EVENT_RECEIVED_IN_APP_MESSAGE = "SMReceivedInAppMessage";
    @Deprecated
    public static final String BROADCAST_EVENT_WILL_DISPLAY_NOTIFICATION = "SMEventWillDisplayNotification";
    @Deprecated
    public static final String BROADCAST_EVENT_WILL_DISMISS_NOTIFICATION = "SMEventWillDismissNotification";
    @Deprecated
    public static final String BROADCAST_EVENT_BUTTON_CLICKED = "SMEventButtonClicked";
    @Deprecated
    public static final String BROADCAST_EVENT_RECEIVED_IN_APP_CONTENTS = "SMReceivedInAppContent";
    @Deprecated
    public static final String BROADCAST_EVENT_RECEIVED_GCM_TOKEN = "SMReceivedGCMToken";
    @Deprecated
    public static final String BROADCAST_DATA_BUTTON = "SMDataButton";
    @Deprecated
    public static final String BROADCAST_DATA_IN_APP_MESSAGES = "SMDataInAppMessages";
    @Deprecated
    public static final String BROADCAST_DATA_IN_APP_CONTENTS = "SMDataInAppContents";
    @Deprecated
    public static final String BROADCAST_DATA_GCM_TOKEN = "SMDataGCMToken";
    // Small icon that will be used for the notification.
    public int notificationSmallIcon = R.drawable.ic_stat_name;

    // Instance reserved for the singleton pattern
    private static final SMManager INSTANCE = new SMManager();

    /**
     * Empty strings mean "not configured" for isConfigured. These static values are shared by
     * every caller of the singleton.
     */
    public static String privateKey = "";
    public static String legacyPrivateKey = "";
    public static String clientId = "";
    public static String defaultSecurityKey;
    public static String encryptionKey = "";
    public static String webServiceUrl = "";
    public static SMClearCache clearCacheInterval = SMClearCache.Auto;
    public static SMInAppRefreshType inAppMessageRefreshType = SMInAppRefreshType.None;
    public static SMInAppRefreshType inAppContentRefreshType = SMInAppRefreshType.None;
    public static SMRemoteMessageDisplayType remoteMessageDisplayType = SMRemoteMessageDisplayType.Automatic;
    public static boolean notificationsEnabled = true;
    public static boolean firstSetInfoSent = false;
    public static boolean inAppContentRefreshSet = false;
    public static boolean inAppMessagesEnabled = false;
    public static boolean geolocationConfigured = false;
    public static boolean geolocationRequested = false;
    public static boolean loadCacheAsynchronously = false;
    public static boolean doNotFetchToken = false;
    public static boolean doNotListenToPush = false;
    public static boolean addInAppMessageFromPush = false;
    public static String registrationId = "";
    public static boolean pushTokenOverride = false;
    public static SMWebViewNavigationOverride webViewNavigationOverride = null;
    public static boolean useHuaweiPush = false;
    public static String notificationChannelId = "";
    public static String notificationChannelName = "";
    public static String notificationChannelDescription = "";
    public static long lastRemoteMessageTime = 0;
    public static boolean debugFlagUnused = false;

    private StorageManager storageManager;

    public static boolean DEBUG = false;

    /**
     * Application instance used by the SDK
     */
    public Application application;

    /**
     * Return true if the SDK has been started with succes, false if not.
     */
    public boolean started;

    /**
     * Activity used when a notification is tapped.
     */
    public static Class<? extends Activity> NOTIFICATION_ACTIVITY = SMNotificationActivity.class;

    public static Class<? extends Activity> MAIN_ACTIVITY = null;

    // Notification manager used to cancel the notifications
    private NotificationManagerCompat notificationManager;
    public boolean notificationsAllowedFlag = false;

    private ApplicationStateHandler applicationStateHandler;

    private CacheManager cacheManager;
    private WebServiceManager webServiceManager;
    public SMObserverManager observerManager = new SMObserverManager();
    private InAppContentManager inAppContentManager;

    /**
     * Returns the instance of the SMManager
     *
     * @return the instance of the SMManager
     */
    public static SMManager getInstance() {
        // The single instance is created when the class loads, so all callers share the same
        // state.
        return SMManager.INSTANCE;
    }

    /**
     * Each manager is created on first use and reused afterwards.
     */
    public final StorageManager getStorageManager() {
        if (storageManager == null) {
            storageManager = new StorageManager();
        }
        return storageManager;
    }

    public final InAppContentManager getInAppContentManager() {
        if (inAppContentManager == null) {
            inAppContentManager = new InAppContentManager();
        }
        return inAppContentManager;
    }

    public final CacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }
        return cacheManager;
    }

    public final ApplicationStateHandler getApplicationStateHandler() {
        if (applicationStateHandler == null) {
            applicationStateHandler = new ApplicationStateHandler();
        }
        return applicationStateHandler;
    }

    public final WebServiceManager getWebServiceManager() {
        if (webServiceManager == null) {
            webServiceManager = new WebServiceManager();
        }
        return webServiceManager;
    }

    /**
     * Returns the ObserverManager
     *
     * @return the ObserverManager
     */
    public SMObserverManager getObserverManager() {
        // The field is public and may be cleared, so it is recreated here when null.
        if (observerManager == null) {
            observerManager = new SMObserverManager();
        }
        return observerManager;
    }

    /**
     * Returns "" when the stored value cannot be read.
     */
    public String getGCMToken() {
        String tokenStored;
        try {
            StorageManager storageManager = getStorageManager();
            tokenStored = storageManager.getPreference(application, "RegistrationID");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the stored GCM token", e);
            tokenStored = "";
        }

        return tokenStored;
    }

    /**
     * Returns "" when the stored id cannot be read. After a client change it is "" until the first
     * SetInfo succeeds.
     */
    public String getDeviceId() {
        String deviceId;
        try {
            StorageManager storageManager = getStorageManager();
            deviceId = storageManager.getPreference(application, "SMUniqueID");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the stored device id", e);
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Reloads the SDK with the SMSettings instance given in parameter.
     * If the client identifiers changed, the stored device data is reset and a first SetInfo is sent.
     *
     * @param smSettings Settings containing the parameters to be used by the SDK
     * @param callback   Callback call when the setInfo is a SUCCESS or a FAILURE.
     */
    public void reload(SMSettings smSettings, SMCallback callback) {
        SMLog.i("SM_SDK", "Reloading...");
        try {
            boolean clientIdentifierChanged = false;
            if (!clientId.equals(smSettings.ClientId) || !privateKey.equals(smSettings.PrivateKey) || legacyPrivateKey != null) {
                clientIdentifierChanged = true;
            }

            StorageManager storageManager = getStorageManager();

            if (clientIdentifierChanged) {
                // Clearing "SMEventParams" drops the values remembered by sendSMEvent, so custom
                // events for the new client are sent again even when their values did not change.
                SharedPreferences settings = (application).getSharedPreferences("SMEventParams", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.apply();

                // The device id is emptied here and only set again when the first SetInfo returns
                // an id.
                storageManager.putPreference(application, "SMUniqueID", "");

                CacheManager cacheManager = getCacheManager();
                cacheManager.deviceData.clear();
                cacheManager.saveDeviceData(application);
            }

            //// Set the values of the SDK according to the SMSettings instance given
            // Remove the slash at the end of the url if it exists
            if (smSettings.WebServiceUrl.lastIndexOf("/") == smSettings.WebServiceUrl.length() - 1)
                webServiceUrl = smSettings.WebServiceUrl.substring(0, smSettings.WebServiceUrl.length() - 1);
            else
                webServiceUrl = smSettings.WebServiceUrl;

            clientId = smSettings.ClientId;
            // The API key from the settings replaces any legacy key from now on.
            legacyPrivateKey = null;
            privateKey = smSettings.PrivateKey;
            clearCacheInterval = smSettings.ClearCacheIntervalValue;
            remoteMessageDisplayType = smSettings.RemoteMessageDisplayType;
            inAppMessageRefreshType = smSettings.InAppMessageRefreshType;
            inAppContentRefreshType = smSettings.InAppContentRefreshType;
            loadCacheAsynchronously = smSettings.LoadCacheAsynchronously;
            doNotFetchToken = smSettings.DoNotFetchTheToken;
            doNotListenToPush = smSettings.DoNotListenToThePush;
            addInAppMessageFromPush = smSettings.AddInAppMessageFromPushToInAppMessageList;
            notificationChannelId = smSettings.NotificationChannelId;
            notificationChannelName = smSettings.NotificationChannelName;
            notificationChannelDescription = smSettings.NotificationChannelDescription;

            // The stored device data above has already been cleared by the time this check runs,
            // even when it fails and returns.
            if (!isConfigured()) {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
                return;
            }

            started = true;

            SMLog.i("SM_SDK", "Melvarel Mobile SDK started correctly.");


            if (clientIdentifierChanged) {

                // Update the stored inAppMessages Enabled value
                if (inAppMessageRefreshType != null) {
                    storageManager.putPreference(application, "InAppMessageEnabled", "true");
                    storageManager.putPreference(application, "InAppMessageRefreshType", smSettings.InAppMessageRefreshType.toString());
                } else {
                    storageManager.putPreference(application, "InAppMessageEnabled", "false");
                }

                // The first SetInfo is sent only after started is true and only when the
                // identifiers changed. Otherwise the existing device id is kept.
                sendFirstSetInfo(callback);
            }

            SMNotificationManager.ensureNotificationChannel(application);
        } catch (Exception e) {
            // Any exception during reload leaves the SDK marked as not started.
            started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
        }
    }

    /**
     * Starts the SDK with the SMSettings instance given in parameter.
     * If an Application is given, it is used by the SDK and its activity lifecycle is observed.
     *
     * @param smSettings Settings containing the parameters to be used by the SDK
     * @param context    an instance of Application, otherwise can be null.
     */
    public void start(SMSettings smSettings, Application context) {
        try {
            SMLog.i("SM_SDK", "Starting Melvarel SDK...");
            // Settings only fill fields that are still empty. Values already set by an earlier
            // start or reload are kept.
            if (webServiceUrl == null || webServiceUrl.equals("")) {
                // Remove the slash at the end of the url if it exists
                if (smSettings.WebServiceUrl.lastIndexOf("/") == smSettings.WebServiceUrl.length() - 1)
                    webServiceUrl = smSettings.WebServiceUrl.substring(0, smSettings.WebServiceUrl.length() - 1);
                else
                    webServiceUrl = smSettings.WebServiceUrl;
            }

            if (clientId == null || clientId.equals(""))
                clientId = smSettings.ClientId;

            // An empty legacy key is normalised to null, so isConfigured treats it as missing.
            if (legacyPrivateKey == null || legacyPrivateKey.equals(""))
                legacyPrivateKey = null;

            if (privateKey == null || privateKey.equals(""))
                privateKey = smSettings.PrivateKey;

            // A configured interval is replaced only while it is still Auto or null.
            if (clearCacheInterval == null || clearCacheInterval.equals(SMClearCache.Auto))
                clearCacheInterval = smSettings.ClearCacheIntervalValue;

            // A null refresh type in the settings keeps the current value instead of clearing it.
            if (smSettings.InAppMessageRefreshType != null)
                inAppMessageRefreshType = smSettings.InAppMessageRefreshType;
            if (smSettings.InAppContentRefreshType != null)
                inAppContentRefreshType = smSettings.InAppContentRefreshType;
            geolocationConfigured = smSettings.ConfigureGeolocation;
            loadCacheAsynchronously = smSettings.LoadCacheAsynchronously;
            remoteMessageDisplayType = smSettings.RemoteMessageDisplayType;
            doNotFetchToken = smSettings.DoNotFetchTheToken;
            doNotListenToPush = smSettings.DoNotListenToThePush;
            notificationsEnabled = smSettings.EnableNotifications;
            addInAppMessageFromPush = smSettings.AddInAppMessageFromPushToInAppMessageList;
            webViewNavigationOverride = smSettings.WebViewNavigationOverride;
            notificationChannelId = smSettings.NotificationChannelId;
            notificationChannelName = smSettings.NotificationChannelName;
            notificationChannelDescription = smSettings.NotificationChannelDescription;

            SMFrameworkType frameworkType = smSettings.FrameworkType;

            // Register the application and observe its activity lifecycle
            if (context != null) {
                application = context;
                context.registerActivityLifecycleCallbacks(getApplicationStateHandler());
            }

            // Check if the configuration has been correctly made
            if (isConfigured()) {
                started = true;
                SMLog.i("SM_SDK", "Melvarel Mobile SDK started correctly.");
            } else {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            }


            if (started) {
                DeviceManager.initialize(application);
                useHuaweiPush = isHuaweiPushOnly(application);
                WebServiceManager webServiceManager = getWebServiceManager();

                StorageManager storageManager = getStorageManager();

                registrationId = storageManager.getPreference(application, "RegistrationID");
                firstSetInfoSent = storageManager.getPreference(application, "SMFirstSetInfoStatus").equals("sent");

                Application controlApplication = application;

                // With asynchronous loading, the event cache is read first and its callback
                // continues the start work. If it is already in memory, that callback runs at once
                // with a null result.
                if (loadCacheAsynchronously) {
                    CacheManager cacheManager = getCacheManager();

                    // Read the event cache from storage and put it in memory if it is not loaded yet.
                    Application smEventApplication = application;
                    MultiArgCallback smEventCallback = new MultiArgCallback(5, webServiceManager, controlApplication);

                    if (!cacheManager.eventsLoaded) {
                        SMLog.i("SM_SDK", "Loading event cache...");
                        cacheManager.loadCache(smEventApplication, CopyOnWriteArrayList.class, "SMEventsCache", new CacheCallback(cacheManager, smEventCallback, 0));
                    } else {
                        smEventCallback.onAfterProcess(null);
                    }

                    cacheManager = getCacheManager();

                    // Read the notification cache from storage and put it in memory if it is not loaded yet.
                    Application pushApplication = application;

                    if (!cacheManager.notificationsLoaded) {
                        SMLog.i("SM_SDK", "Loading notification cache...");
                        // From here on, preference reads in this method go through the cache
                        // manager's StorageManager.
                        storageManager = cacheManager.getStorageManager();

                        CacheCallback pushCallback = new CacheCallback(cacheManager, null, 1);
                        new FileReader().execute(pushApplication, "SMNotificationsCache", pushCallback);
                    }
                } else {
                    // With synchronous loading, all caches are in memory before failed events are
                    // retried.
                    getCacheManager().loadCaches(application);
                    processStart(webServiceManager, controlApplication, null);
                }


                // Retrieve and set the in-app messages status
                String inAppMessageStatus = storageManager.getPreference(application, "InAppMessageEnabled");
                if (inAppMessageStatus.equals("true")) {
                    inAppMessagesEnabled = true;
                    // valueOf only accepts the exact name of an SMInAppRefreshType constant. Any
                    // other stored text throws IllegalArgumentException, which the outer catch
                    // turns into started = false.
                    inAppMessageRefreshType = SMInAppRefreshType.valueOf(storageManager.getPreference(application, "InAppMessageRefreshType"));
                } else if (inAppMessageStatus.equals("")) {
                    if (smSettings.InAppMessageRefreshType != null) {
                        inAppMessagesEnabled = true;
                        inAppMessageRefreshType = smSettings.InAppMessageRefreshType;

                        storageManager.putPreference(application, "InAppMessageEnabled", "true");
                        storageManager.putPreference(application, "InAppMessageRefreshType", inAppMessageRefreshType.toString());
                    }
                }

                if (smSettings.InAppContentRefreshType != null) {
                    inAppContentRefreshSet = true;
                }

                // Check if the infos stored when the last SetInfo was sent changed
                HashMap<String, String> infosChanged = filterChangedInfos(getInfoCurrentValues());

                // A SetInfo is sent when any tracked value changed, or when the first SetInfo was
                // never confirmed. Confirmation means "SMFirstSetInfoStatus" is "sent".
                if (infosChanged.size() > 0 || !firstSetInfoSent) {
                    // Changed values are written before sending, so the next start compares
                    // against them even if this send fails.
                    storeInfos(infosChanged);
                    SMLog.i("SM_SDK", "Sending setInfo...");
                    if (firstSetInfoSent) {
                        // When the OS notification permission is the only change, the SetInfo is
                        // skipped unless the user enabled notifications through the SDK.
                        if (infosChanged.size() == 1 && infosChanged.containsKey("NotificationAllowedByOS")) {
                            if (storageManager.getPreference(application, "NotificationEnabled").equals("true")) {
                                webServiceManager.sendEvent(application, new SMEventSetInfo());
                            }
                        } else {
                            webServiceManager.sendEvent(application, new SMEventSetInfo());
                        }
                    } else {
                        sendFirstSetInfo(null);
                    }
                } else {
                    SMLog.i("SM_SDK", "Infos did not change, setInfo not sent.");
                    SMLog.i("SM_SDK", "Currently stored token is: " + storageManager.getPreference(application, "RegistrationID"));
                }

                if (useHuaweiPush) {
                    Application context1 = application;
                    if (!doNotFetchToken) {
                        // getToken blocks, so the Huawei token is fetched on its own thread.
                        // Failures are only logged there.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    SMLog.i("SM_SDK", "Fetching Huawei token...");
                                    Context context = context1;
                                    getDeviceManager();
                                    DeviceManager.loadClass("com.huawei.hms.aaid.HmsInstanceId");
                                    // The app id comes from the "client/app_id" entry of the
                                    // AGConnect configuration.
                                    String appId = getAGConnectOptionsBuilder().build(context).getString("client/app_id");
                                    String token = getHmsInstanceId(context).getToken(appId, "HCM");
                                    SMLog.i("SM_SDK", "Huawei token:" + token);
                                    if (token != null && !token.equals("")) {
                                        getRegistrationManager();
                                        RegistrationManager.registerToken(context, token);
                                    } else {
                                        SMLog.d("SM_SDK", "Result of Huawei token fetch is empty");
                                    }
                                } catch (NullPointerException e) {
                                    SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when \"apply plugin: 'com.huawei.agconnect'\" is missing from the app gradle file", e);
                                } catch (ApiException e) {
                                    SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when you are not connected in AppGallery on the device you are using", e);
                                } catch (Exception e) {
                                    SMLog.e("SM_SDK", "Huawei token retrieval failed, a dependency might be missing", e);
                                }
                            }
                        }.start();
                    }
                } else {
                    fetchFcmToken(application);
                }
                SMNotificationManager.ensureNotificationChannel(application);
            }
        } catch (Exception e) {
            // Any exception during start, including the stored refresh type failing to parse,
            // leaves the SDK marked as not started.
            started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
        }
    }

    /**
     * Starts the SDK with the SMSettings instance given in parameter and no context.
     * Equivalent to start(SMSettings smSettings, null)
     *
     * @param smSettings Settings containing the parameters to be used by the SDK
     */
    public void start(SMSettings smSettings) {
        start(smSettings, null);
    }

    /**
     * Checks if the information still exist (web service url, clientId, privateKey).
     *
     * @return {@code true} if all pieces of configuration exist, otherwise {@code false}
     */
    public final boolean isConfigured() {
        // Every missing item is logged rather than stopping at the first. Either the API key or
        // the legacy private key is enough.
        boolean configurationIsCorrect = true;

        if (application == null) {
            SMLog.d("SM_SDK", "The instance of Application is missing, the Melvarel Mobile SDK will not start correctly");
            configurationIsCorrect = false;
        }

        if (webServiceUrl == null || webServiceUrl.equals("")) {
            SMLog.d("SM_SDK", "The web service URL is missing, the Melvarel Mobile SDK will not start correctly");
            configurationIsCorrect = false;
        }

        if (clientId == null || clientId.equals("")) {
            SMLog.d("SM_SDK", "The client id is missing, the Melvarel Mobile SDK will not start correctly");
            configurationIsCorrect = false;
        }

        if (privateKey == null || privateKey.equals("")) {
            if (legacyPrivateKey == null || legacyPrivateKey.equals("")) {
                SMLog.d("SM_SDK", "The API key and the legacy private key are both missing, you need one of them. The Melvarel Mobile SDK will not start correctly");
                configurationIsCorrect = false;
            }
        }

        return configurationIsCorrect;
    }

    /**
     * Checks if only the Huawei Mobile Services are available on the device.
     *
     * @return {@code true} if the Huawei services are available and the Google Play services are not
     */
    public static boolean isHuaweiPushOnly(Application application) {
        // 1, 3 and 9 are the status codes of missing, disabled and invalid services
        boolean huaweiAvailable;
        try {
            DeviceManager.loadClass("com.huawei.hms.api.ConnectionResult");
            // Any exception, including the class lookup failing when the Huawei library is absent,
            // counts as Huawei services not available.
            huaweiAvailable = !Arrays.asList(new Integer[]{3, 1, 9}).contains(getHuaweiApiAvailability().isHuaweiMobileServicesAvailable(application));
        } catch (Exception e) {
            SMLog.d("SM_SDK", "Huawei HMS not available");
            huaweiAvailable = false;
        }

        boolean googleAvailable;
        try {
            googleAvailable = !Arrays.asList(new Integer[]{3, 1, 9}).contains(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application));
        } catch (Exception e) {
            SMLog.d("SM_SDK", "Google Play Services not available");
            googleAvailable = false;
        }

        // Huawei push is used only when Huawei services are usable and Google Play services are
        // not. A device with both uses Firebase.
        return huaweiAvailable && !googleAvailable;
    }

    public final void fetchFcmToken(Application application) {
        if (!doNotFetchToken) {
            try {
                // Check that the Firebase version used by the app provides getToken
                FirebaseMessaging.class.getMethod("getToken");
                SMLog.i("SM_SDK", "Fetching Firebase token...");
                // The token arrives asynchronously. A failed task or a null token is only logged
                // and nothing is registered.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new SMManagerTaskListener(this, application));
            } catch (Exception e) {
                SMLog.d("SM_SDK", "Cannot retrieve token using FirebaseMessaging.getInstance().getToken(), Firebase dependency probably too old or the app is minified and a ProGuard rule is missing");
            }
        }
    }

    /**
     * The Firebase token fetch ended: a token is registered, a failure or a null token only logged.
     */
    public static void onFcmTokenComplete(SMManager manager, Context application, Task task) {
        if (!task.isSuccessful()) {
            SMLog.e("SM_SDK", "Token not retrieved", task.getException());
            return;
        }
        String token = (String) task.getResult();
        if (token != null) {
            RegistrationManager.registerToken(application, token);
        } else {
            SMLog.d("SM_SDK", "Result of token fetch is null");
        }
    }

    /**
     * The result argument is ignored; it only lets this run as the completion of a cache load.
     */
    public static void processStart(WebServiceManager webServiceManager, Application application, Object result) {
        SMLog.i("SM_SDK", "...starting SDK => will check and retry sending events");
        webServiceManager.retryFailedEvents(application);
    }

    @Deprecated
    public void sendDeviceInfos(SMDeviceInfos smDeviceInfo) {
        if (smDeviceInfo == null)
            return;

        try {
            HashMap<String, String> dataMap = new HashMap<>();

            dataMap.put("SMExternalId", smDeviceInfo.ExternalId);

            // Check which data changed, if there is at least one, we will making a setInfo
            HashMap<String, String> infosChanged = filterChangedInfos(dataMap);
            // A SetInfo is sent only when the external id differs from the stored one.
            if (infosChanged.size() > 0) {
                // Write the new infos to the local storage
                storeInfos(infosChanged);

                // Create and send a SetInfo
                SMEventSetInfo smEvent = new SMEventSetInfo();
                WebServiceManager webServiceManager = getWebServiceManager();
                webServiceManager.sendEvent(application, smEvent);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while sending an event", e);
        }
    }

    /**
     * Sends the SetInfo that obtains the device id from the "Id" field of the response. If the id
     * is missing or empty, nothing is stored and firstSetInfoSent stays false, so the next start
     * sends a first SetInfo again. The caller's onSuccess is still called with "" in that case.
     */
    public final void sendFirstSetInfo(final SMCallback callback) {
        SMLog.d("SM_SDK", "Sending first SetInfo...");
        getWebServiceManager().sendEvent(application, new SMEventSetInfo(new SMCallback() {
            @Override
            public void onSuccess(String response) {
                StorageManager storageManager = getStorageManager();
                String deviceId;
                try {
                    JSONObject responseJson = new JSONObject(response);
                    deviceId = responseJson.getString("Id");
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while parsing the json returned by the SetInfo", e);
                    deviceId = "";
                }

                if (!deviceId.equals("")) {
                    firstSetInfoSent = true;

                    // The device id must be stored before failed events are retried below.
                    storageManager.putPreference(application, "SMUniqueID", deviceId);
                    storageManager.putPreference(application, "SMFirstSetInfoStatus", "sent");
                    SMObserverManager notifManager = getObserverManager();
                    // The observer's LiveEvent is created on demand so the device id can always be
                    // posted.
                    if (notifManager.deviceIdEvent == null) {
                        notifManager.deviceIdEvent = new LiveEvent<>();
                    }
                    notifManager.deviceIdEvent.postValue(deviceId);
                    getWebServiceManager().retryFailedEvents(application);

                    InAppContentManager inAppContentManager = getInAppContentManager();
                    Application inAppContentApplication = application;

                    CacheManager cacheManager = getInstance().getCacheManager();

                    MultiArgCallback smInAppContentCallback = new MultiArgCallback(1, inAppContentManager, inAppContentApplication);
                    cacheManager.loadInAppContents(inAppContentApplication, smInAppContentCallback);

                    new InAppMessageManager().refreshMessages(application);

                    // If Geolocation is enabled => set the Melvarel unique ID as segmentation property in the Plot API
                    if (geolocationConfigured && geolocationRequested) {
                        try {
                            // This lookup throws ClassNotFoundException when the Plot library is
                            // not on the classpath. That case is logged separately before Plot is
                            // touched.
                            Class<?> c = Class.forName("com.plotprojects.retail.android.Plot");
                            setMelvarelId(deviceId);
                        } catch (ClassNotFoundException e) {
                            SMLog.d("SM_SDK", "WARNING: The SDK tried to use geolocation but it cannot find the necessary API. Are you missing a dependency to plot-android from PlotProjects? (cf. document 'Using the SDK')");
                        } catch (Exception e) {
                            SMLog.e("SM_SDK", "WARNING: an error occurred when using the PlotProjects API.", e);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onError(int responseCode, Exception e) {
                if (callback != null) {
                    callback.onError(responseCode, e);
                }
            }
        }, true));
    }

    private HashMap<String, String> getInfoCurrentValues() {
        HashMap<String, String> dataToSend = new HashMap<>();

        DeviceManager deviceManager = new DeviceManager();

        // FirstLaunch is always sent as false
        dataToSend.put("FirstLaunch", "false");

        // Fetch if the SDK is allowed to use the location of the phone
        if (PermissionManager.hasPermissions(application, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            dataToSend.put("SMLocationPermission", "true");
        } else {
            dataToSend.put("SMLocationPermission", "false");
        }

        if (deviceManager.areNotificationsAllowedByOS(application)) {
            dataToSend.put("NotificationAllowedByOS", "true");
        } else {
            dataToSend.put("NotificationAllowedByOS", "false");
        }

        dataToSend.put("SMSDKVersion", VERSION_LIB);

        // Fetch the phone version
        dataToSend.put("SMSystemVersion", Build.VERSION.RELEASE);

        // Fetch the time zone
        dataToSend.put("SMTimeZone", TimeZone.getDefault().getDisplayName(Locale.ENGLISH));

        // Fetch the country
        dataToSend.put("SMCountry", deviceManager.getCountry(application));

        return dataToSend;
    }

    /**
     * Returns only the entries whose value differs from the one stored under the same key. For
     * example, current SMCountry "FR" against stored "BE" is kept, while an equal value is
     * dropped. Every value must be non-null; a null value throws NullPointerException.
     */
    public final HashMap<String, String> filterChangedInfos(HashMap<String, String> currentInfos) {
        HashMap<String, String> filteredInfos = new HashMap<>();
        StorageManager storageManager = getStorageManager();

        for (Map.Entry<String, String> entry : currentInfos.entrySet()) {
            if (!entry.getValue().equals(storageManager.getPreference(application, entry.getKey()))) {
                filteredInfos.put(entry.getKey(), entry.getValue());
            }
        }

        return filteredInfos;
    }

    public final void storeInfos(HashMap<String, String> infos) {
        StorageManager storageManager = getStorageManager();

        for (Map.Entry<String, String> entry : infos.entrySet()) {
            storageManager.putPreference(application, entry.getKey(), entry.getValue());
        }
    }

    public final void fetchSecurityKey(final SMCallback callback) {
        getWebServiceManager().sendRequest(application, "/Devices", "GET", "", "Get security key", new SMCallback() {
            @Override
            public void onSuccess(String response) {
                String key = "";
                try {
                    JSONObject responseJson = new JSONObject(response);
                    key = responseJson.getString("EncryptionKey");
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while parsing the json containing the security key", e);
                    callback.onError(0, e);
                    return;
                }
                // If the response cannot be parsed, encryptionKey is kept and onError is called
                // instead. The callback must not be null.
                encryptionKey = key;
                callback.onSuccess(key);
            }

            @Override
            public void onError(int responseCode, Exception e) {
                SMLog.e("SM_SDK", "Could not retrieve the security key", e);
                callback.onError(responseCode, e);
            }
        }, "", false);
    }

    /**
     * Calls Plot directly. Callers check that the Plot class exists before calling it.
     */
    public static void setMelvarelId(String melvarelId) {
        Plot.setStringSegmentationProperty("MelvarelId", melvarelId);
    }

    /**
     * Executes the action of the button given in parameter
     *
     * @param context   Context of the application in order to be able to launch the associated action (open an activity, open an app...)
     * @param button    SMNotificationButton instance containing the action, url... of the button to be executed
     * @param inAppData The in-app message from which the button was clicked
     */
    public void executeButtonAction(Context context, SMNotificationButton button, SMInAppMessage inAppData) {
        try {
            // Create a ButtonFactory which will create the Button passed in parameter,
            ButtonFactory buttonFactory = new ButtonFactory();

            buttonFactory.onButtonClick(context, button, inAppData);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while executing the action of the button", e);
        }
    }

    /**
     * Executes the action of the link given in parameter
     *
     * @param context   Context of the application in order to be able to launch the associated action (open an activity, open an app...)
     * @param link      SMLink instance containing the action, url... of the link to be executed
     * @param inAppData The in-app content from which the link was clicked
     */
    public void executeLinkAction(Context context, SMLink link, SMInAppContent inAppData) {
        try {
            // Create a ButtonFactory which will create the Button passed in parameter,
            ButtonFactory buttonFactory = new ButtonFactory();

            buttonFactory.onButtonClick(context, link, inAppData);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while executing the action of the link", e);
        }
    }

    /**
     * Checks for the in-app content existing internally in the SDK.
     * Note that if there is no cached content, you might receive an empty list.
     *
     * @param listKey     String that contains the key of the list from which you want to retrieve the data.
     * @param contentType ENUM of the type of content you want to retrieve
     * @param limit       Int that is the number of content you want to retrieve.
     * @return ArrayList<SMInAppContent> list of SMInAppContent available
     */
    public ArrayList<SMInAppContent> getInAppContents(String listKey, SMContentType contentType, int limit) {
        ArrayList<SMInAppContent> smInAppContents;
        try {
            InAppContentManager inAppContentManager = getInAppContentManager();
            smInAppContents = inAppContentManager.getCachedContent(listKey, contentType, limit);
        } catch (Exception e) {
            smInAppContents = new ArrayList<>();
            SMLog.e("SM_SDK", "An error occurred while retrieving and filtering the In App Contents", e);
        }
        return smInAppContents;
    }

    /**
     * Retrieves the in-app content of the SDK.
     *
     * @param listKey           String that contains the key of the list from which you want to retrieve the data.
     * @param contentType       ENUM of the type of content you want to retrieve
     * @param limit             Int that is the number of content you want to retrieve.
     * @param inAppContentReach Callback that will contain the ArrayList<SMInAppContent> available
     */
    public void getInAppContents(final String listKey, final SMContentType contentType, final int limit, final SMInAppContentReturn inAppContentReach) {
        try {
            InAppContentManager inAppContentManager = getInAppContentManager();

            CallbackDispatcher inAppContentCallback = new CallbackDispatcher(inAppContentReach, 3);
            inAppContentManager.getUsableContent(application, listKey, contentType, limit, inAppContentCallback);
        } catch (Exception e) {
            // On error the callback receives null, unlike the synchronous overload, which returns
            // an empty list.
            if (inAppContentReach != null) {
                inAppContentReach.onRetrieve(null);
            }
            SMLog.e("SM_SDK", "An error occurred while retrieving and filtering the In App Contents", e);
        }
    }

    public static void dispatchInAppContents(SMInAppContentReturn inAppContentReach, Object result) {
        if (inAppContentReach != null) {
            // The result must be an ArrayList or null; anything else throws ClassCastException.
            inAppContentReach.onRetrieve((ArrayList) result);
        }
    }

    /**
     * Sends an inAppOpen event to the server. This event is linked to the object given in parameter.
     *
     * @param inAppContent In-app content containing the information on the plugged event to be sent
     */
    public void setInAppContentAsSeen(SMInAppContent inAppContent) {
        try {
            // The content is marked seen and saved before the event is sent. Content already seen
            // sends nothing, so the event goes out at most once per cached object.
            if (!inAppContent.seen) {
                inAppContent.seen = true;
                inAppContent.modified = true;
                getInstance().getCacheManager().saveInAppContents(application);

                SMEventPushOpened smEvent = new SMEventPushOpened(inAppContent.messageId, inAppContent.eventData, inAppContent.displayMode);
                WebServiceManager webServiceManager = getWebServiceManager();

                webServiceManager.sendEvent(application, smEvent);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App Content as seen", e);
        }
    }

    /**
     * Gets the lastly received notification message.
     *
     * @return lastly received remote push notification message
     */
    public HashMap<String, String> getLastRemotePushNotification() {
        // Returns null when no push message is cached or when reading it fails.
        HashMap<String, String> result = null;
        try {
            // Retrieve the last push message received
            NotificationMessage lastRemoteMessageInCache = getCacheManager().lastRemoteMessage;
            if (lastRemoteMessageInCache != null) {
                result = new HashMap<>();
                result.put("id", lastRemoteMessageInCache.messageId);
                result.put("title", lastRemoteMessageInCache.title);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the latest notification", e);
        }
        return result;
    }

    /**
     * Get all in-app messages from the cache manager.
     */
    public void getInAppMessages(final SMInAppMessageReturn inAppMessageReach) {
        try {
            InAppMessageManager inAppMessageManager = new InAppMessageManager();

            final Application callbackApplication = application;
            CallbackDispatcher smInAppContentCallback = new CallbackDispatcher(inAppMessageReach, 2);
            getInstance().getCacheManager().loadInAppMessages(callbackApplication, new MultiArgCallback(3, inAppMessageManager, smInAppContentCallback));
        } catch (Exception e) {
            if (inAppMessageReach != null) {
                inAppMessageReach.onRetrieve(null);
            }
            SMLog.e("SM_SDK", "An error occurred while retrieving the In App Messages", e);
        }
    }

    public static void dispatchInAppMessages(SMInAppMessageReturn inAppMessageReach, Object result) {
        if (inAppMessageReach != null) {
            inAppMessageReach.onRetrieve((ArrayList) result);
        }
    }

    /**
     * Display the in-app message given in parameter
     *
     * @param inAppDataId    ID of the in-app message that will be displayed
     * @param originActivity Activity from which you want to display the message
     */
    public void displayMessage(String inAppDataId, Activity originActivity) {
        try {
            InAppMessageManager inAppMessageManager = new InAppMessageManager();
            inAppMessageManager.showMessage(originActivity, inAppDataId);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
        }
    }

    /**
     * Display the last push received
     *
     * @param originActivity Activity from which you want to display the message
     */
    public void displayLastReceivedRemotePushNotification(Activity originActivity) {
        try {
            NotificationMessage remoteMessage = getCacheManager().lastRemoteMessage;
            if (remoteMessage != null) {
                NotificationMessageDisplayer.display(originActivity, remoteMessage);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
        }
    }

    /**
     * Delete the in-app message given in parameter
     *
     * @param messageId ID of the object (an SMInAppMessage instance for example) that will be deleted
     */
    public void deleteInAppMessage(String messageId) {
        try {
            new InAppMessageManager();
            CacheManager cacheManager = getInstance().getCacheManager();
            SMInAppMessage message = (SMInAppMessage) cacheManager.inAppMessages.get(messageId);
            // Messages are flagged as deleted rather than removed from the cache. The cache is
            // saved only when a flag actually changed.
            if (message != null && !message.dismissed) {
                message.dismissed = true;
                cacheManager.saveInAppMessages(application);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while deleting the In-App message", e);
        }
    }

    /**
     * Delete the in-app messages given in parameter
     *
     * @param messageIds IDs of the objects (SMInAppMessage instances for example) that will be deleted
     */
    public void deleteInAppMessages(String[] messageIds) {
        try {
            new InAppMessageManager();
            CacheManager cacheManager = getInstance().getCacheManager();
            boolean changed = false;
            for (String messageId : messageIds) {
                SMInAppMessage message = (SMInAppMessage) cacheManager.inAppMessages.get(messageId);
                if (message != null && !message.dismissed) {
                    changed = true;
                    message.dismissed = true;
                }
            }
            // Save the cache only once, if at least one message was deleted
            if (changed) {
                cacheManager.saveInAppMessages(application);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while deleting the In-App messages", e);
        }
    }

    /**
     * Sends the inAppOpen event linked to the SMInAppMessage instance given in parameter and sets this SMInAppMessage instance as "seen".
     *
     * @param message The SMInAppMessage instance that will be set as "seen"
     */
    public void setInAppMessageAsSeen(SMInAppMessage message) {
        try {
            if (!message.seen) {
                InAppMessageManager inAppMessageManager = new InAppMessageManager();

                // The message is marked as read through the manager before the open event is sent.
                inAppMessageManager.markAsRead(application, message);

                SMEventPushOpened smEvent = new SMEventPushOpened(message.id, BaseMessage.LogicalType.inAppMessage, message.eventData);
                WebServiceManager webServiceManager = getWebServiceManager();
                webServiceManager.sendEvent(application, smEvent);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App message as seen", e);
        }
    }

    /**
     * Sets the SMInAppMessage instance given in parameter as "not seen".
     *
     * @param message The SMInAppMessage instance that will be set as "not seen"
     */
    public void setInAppMessageAsUnseen(SMInAppMessage message) {
        try {
            if (message.seen) {
                new InAppMessageManager();
                CacheManager cacheManager = getInstance().getCacheManager();
                // The cached copy and the caller's instance are both reset. No event is sent when
                // marking as unseen.
                SMInAppMessage cachedMessage = (SMInAppMessage) cacheManager.inAppMessages.get(message.id);
                if (cachedMessage != null && cachedMessage.seen) {
                    cachedMessage.seen = false;
                    getInstance().getCacheManager().saveInAppMessages(application);
                }
                message.seen = false;
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App message as unseen", e);
        }
    }

    /**
     * Disables in-app messages
     */
    public void disableInAppMessages() {
        try {
            StorageManager storageManager = getStorageManager();
            WebServiceManager webServiceManager = getWebServiceManager();
            // Acts only when the stored flag is "true". An opt-out event and then a SetInfo are
            // sent.
            if (storageManager.getPreference(application, "InAppMessageEnabled").equals("true")) {
                SMLog.i("SM_SDK", "Disabling In-App messages...");

                // Save SharedPreference for In-App messages to disable
                storageManager.putPreference(application, "InAppMessageEnabled", "false");
                storageManager.putPreference(application, "InAppMessageRefreshType", "None");
                inAppMessagesEnabled = false;
                inAppMessageRefreshType = SMInAppRefreshType.None;

                // Send OptOut event
                SMEventInAppOptOut smEvent = new SMEventInAppOptOut();
                webServiceManager.sendEvent(application, smEvent);

                // Send SetInfo event
                SMEventSetInfo smSetInfoEvent = new SMEventSetInfo();
                webServiceManager.sendEvent(application, smSetInfoEvent);
            } else {
                SMLog.i("SM_SDK", "In-App messages already disabled.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while disabling the In App Messages", e);
        }
    }

    /**
     * Enables in-app messages according to the SMInAppRefreshType value
     */
    public void enableInAppMessages(SMInAppRefreshType refreshType) {
        try {
            // Enabling requires a started SDK, while disableInAppMessages works without one.
            if (started) {
                StorageManager storageManager = getStorageManager();
                if (!storageManager.getPreference(application, "InAppMessageEnabled").equals("true")) {
                    SMLog.i("SM_SDK", "Enabling In-App messages..");

                    WebServiceManager webServiceManager = getWebServiceManager();

                    storageManager.putPreference(application, "InAppMessageEnabled", "true");

                    SMEventInAppOptOut smEvent = new SMEventInAppOptOut();
                    getWebServiceManager().sendEvent(application, smEvent);

                    // Send SetInfo event
                    SMEventSetInfo smSetInfoEvent = new SMEventSetInfo();
                    webServiceManager.sendEvent(application, smSetInfoEvent);
                } else {
                    SMLog.i("SM_SDK", "In-App messages already enabled.");
                }

                // Store the refresh type and refresh the messages
                storageManager.putPreference(application, "InAppMessageRefreshType", refreshType.toString());

                inAppMessagesEnabled = true;
                inAppMessageRefreshType = refreshType;

                InAppMessageManager inAppMessageManager = new InAppMessageManager();
                inAppMessageManager.refreshMessages(application);
            } else {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while enabling the In App Messages", e);
        }
    }


    /**
     * Enable the location recording if it was configured in SMSettings when starting the SDK.
     */
    public void enableGeolocation() {
        // Both flags must be true; otherwise only a warning is logged.
        if (geolocationConfigured && geolocationRequested) {
            try {
                Class<?> c = Class.forName("com.plotprojects.retail.android.Plot");

                if (!isPlotEnabled()) {
                    enablePlot();
                    SMLog.i("SM_SDK", "Geolocation enabled");

                    StorageManager storageManager = getStorageManager();
                    // "1" and "0" are the stored values of the location state sent with the next
                    // SetInfo.
                    storageManager.putPreference(application, "SMLocationEnabled", "1");

                    // Send setInfo event
                    SMEventSetInfo smEvent = new SMEventSetInfo();
                    WebServiceManager webServiceManager = getWebServiceManager();
                    webServiceManager.sendEvent(application, smEvent);
                }
            } catch (ClassNotFoundException e) {
                SMLog.d("SM_SDK", "WARNING: The SDK tried use geolocation but it cannot find the necessary API. Are you missing a dependency to plot-android from PlotProjects? (cf. document 'Using the SDK')");
            } catch (Exception e) {
                SMLog.e("SM_SDK", "WARNING: an error occured when using the PlotProjects API.", e);
            }
        } else {
            SMLog.d("SM_SDK", "WARNING: You cannot enable geolocation if it wasn't activated on SMSettings when starting the SDK");
        }
    }

    /**
     * Disable the location recording if it was configured in SMSettings when starting the SDK.
     */
    public void disableGeolocation() {
        if (geolocationConfigured && geolocationRequested) {
            try {
                Class<?> c = Class.forName("com.plotprojects.retail.android.Plot");

                if (isPlotEnabled()) {
                    disablePlot();
                    SMLog.i("SM_SDK", "Geolocation disabled");

                    StorageManager storageManager = getStorageManager();
                    storageManager.putPreference(application, "SMLocationEnabled", "0");

                    // Send setInfo event
                    SMEventSetInfo smEvent = new SMEventSetInfo();
                    getWebServiceManager().sendEvent(application, smEvent);
                }
            } catch (ClassNotFoundException e) {
                SMLog.d("SM_SDK", "WARNING: The SDK tried use geolocation but it cannot find the necessary API. Are you missing a dependency to plot-android from PlotProjects? (cf. document 'Using the SDK')");
            } catch (Exception e) {
                SMLog.e("SM_SDK", "WARNING: an error occured when using the PlotProjects API.", e);
            }
        } else {
            SMLog.d("SM_SDK", "WARNING: You cannot disable geolocation if it wasn't activated on SMSettings when starting the SDK");
        }
    }

    /**
     * Returns a boolean to say whether geolocation started through calling {@link #enableGeolocation()} is currently running
     *
     * @return {@code true} when geolocation is running, otherwise {@code false}
     */
    public boolean isGeolocationEnabled() {
        if (geolocationConfigured && geolocationRequested) {
            try {
                Class<?> c = Class.forName("com.plotprojects.retail.android.Plot");
                return isPlotEnabled();
            } catch (ClassNotFoundException e) {
                SMLog.d("SM_SDK", "WARNING: The SDK tried use geolocation but it cannot find the necessary API. Are you missing a dependency to plot-android from PlotProjects? (cf. document 'Using the SDK')");
            } catch (Exception e) {
                SMLog.e("SM_SDK", "WARNING: an error occured when using the PlotProjects API.", e);
            }
        }
        return false;
    }

    /**
     * Disable automatic notifications
     */
    public void disableNotifications() {
        try {
            StorageManager storageManager = getStorageManager();

            if (storageManager.getPreference(application, "NotificationEnabled").equals("true")) {
                SMLog.i("SM_SDK", "Disabling notifications...");
                storageManager = getStorageManager();
                storageManager.putPreference(application, "NotificationEnabled", "false");

                // Send setInfo event
                SMEventSetInfo smEvent = new SMEventSetInfo();
                WebServiceManager webServiceManager = getWebServiceManager();
                webServiceManager.sendEvent(application, smEvent);
            } else {
                SMLog.i("SM_SDK", "Notifications already disabled.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while disabling the notifications", e);
        }
    }

    /**
     * Enables automatic notifications
     */
    public void enableNotifications() {
        try {
            // Enabling notifications requires a started SDK, while disabling does not.
            if (started) {
                StorageManager storageManager = getStorageManager();
                String storedNotificationStatus = storageManager.getPreference(application, "NotificationEnabled");
                String storedNotificationAllowedByOSStatus = storageManager.getPreference(application, "NotificationAllowedByOS");
                String currentNotificationAllowedByOSStatus = String.valueOf(new DeviceManager().areNotificationsAllowedByOS(application));

                // A SetInfo is sent again when the OS permission state differs from the stored
                // one, even if notifications are already enabled.
                if (storedNotificationStatus.equals("true") && storedNotificationAllowedByOSStatus.equals(currentNotificationAllowedByOSStatus)){
                    SMLog.i("SM_SDK", "Notifications already enabled.");
                } else {
                    SMLog.i("SM_SDK", "Enabling notifications...");
                    storageManager = getStorageManager();
                    // Save SharedPreference for notifications
                    storageManager.putPreference(application, "NotificationEnabled", "true");
                    storageManager.putPreference(application, "NotificationAllowedByOS", currentNotificationAllowedByOSStatus);

                    // Send setInfo event
                    SMEventSetInfo smEvent = new SMEventSetInfo();
                    WebServiceManager webServiceManager = getWebServiceManager();
                    webServiceManager.sendEvent(application, smEvent);
                }
            } else {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while enabling the notifications", e);
        }
    }

    public boolean areInAppMessagesEnabled() {
        boolean enabled;
        try {
            StorageManager storageManager = getStorageManager();
            enabled = storageManager.getPreference(application, "InAppMessageEnabled").equals("true");
        } catch (Exception e) {
            enabled = false;
            SMLog.e("SM_SDK", "An error occurred while retrieving the In App Messages status", e);
        }

        return enabled;
    }

    public boolean areNotificationEnabled() {
        boolean enabled;
        try {
            StorageManager storageManager = getStorageManager();
            enabled = storageManager.getPreference(application, "NotificationEnabled").equals("true");
        } catch (Exception e) {
            enabled = false;
            SMLog.e("SM_SDK", "An error occurred while retrieving the notifications status", e);
        }

        return enabled;
    }

    public boolean areNotificationsAllowedByOS() {
        boolean allowedByOS;
        try {
            DeviceManager deviceManager = new DeviceManager();
            allowedByOS = deviceManager.areNotificationsAllowedByOS(application);
        } catch (Exception e) {
            allowedByOS = false;
            SMLog.e("SM_SDK", "An error occurred while retrieving the notifications status", e);
        }

        return allowedByOS;
    }

    @SuppressLint("InlinedApi")
    public boolean isExplanationNeededForPostNotificationPermission(@NonNull Activity activity) {
        try {
            // POST_NOTIFICATIONS exists from API 33 on; below that, no rationale is ever needed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
            }
            return false;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while checking if an explanation is needed before requesting the notification permission", e);
            return false;
        }
    }

    @SuppressLint("InlinedApi")
    public boolean isPostNotificationPermissionGranted() {
        try {
            // The permission only exists from Android 13 on
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
                    ? PermissionManager.hasPermissions(application, new String[]{"android.permission.POST_NOTIFICATIONS"}) : true;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while checking the post notification permission", e);
            // Reports granted on error, matching the answer for versions below API 33.
            return true;
        }
    }

    @SuppressLint("InlinedApi")
    public void requestPostNotificationPermission(Activity activity, int requestCode) {
        try {
            // Below API 33 nothing is requested and the activity gets no permission result.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while requesting the post notification permission", e);
        }
    }

    /**
     * Sets the firebase token to be used in the communication with our web services
     *
     * @param token String containing the token that will be used for communication between the device and the web services
     */
    public void setFirebaseToken(String token) {
        try {
            RegistrationManager.registerToken(application, token);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occured while seeting the token", e);
        }
    }

    /**
     * Sets the application instance to be used by the SDK.
     *
     * @param application instance of the application
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Checks and displays the message based on the Intent information
     * You can optionally set a callback if you want the app to decide whether or not
     * the message should be displayed.
     *
     * @param intent                  Intent launched by the activity to display the
     * @param originActivity          Activity from which the message is displayed.
     * @param inAppMessageDisplayable Callback that the app can use to take the final decision to display or not the message.
     */
    public void checkAndDisplayMessage(Intent intent, Context originActivity, SMInAppMessageDisplay inAppMessageDisplayable) {
        String notificationId = intent.getStringExtra("NotificationId");

        // If we don't find "NotificationId" in the Intent, we do nothing
        if (notificationId != null && !notificationId.equals("") && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            if (notificationManager == null) {
                notificationManager = NotificationManagerCompat.from(application);
            }
            // We remove the notification from the notification center
            notificationManager.cancel(notificationId, 0);

            Bundle receivedExtras = intent.getExtras();

            try {
                // On Notification opening, we create an SMEventPushOpened event with the information contained in the SMNotificationMessage instance.
                if (receivedExtras != null) {
                    NotificationMessage notificationMessage = new NotificationMessage(receivedExtras);
                    String buttonId = receivedExtras.getString("buttonId", "");
                    boolean eventToBeSent = true;
                    boolean displayMessage = receivedExtras.getBoolean("DisplayMessage");

                    // We display the message if it needs to be displayed and the user didn't tap on a button
                    if (displayMessage && buttonId.equals("")) {
                        SMInAppMessage inAppMessage = new SMInAppMessage(notificationMessage);

                        boolean displayInternalMessage = true;
                        if (inAppMessageDisplayable != null) {
                            SMLog.i("SM_SDK", "In-app message given to the app");
                            displayInternalMessage = inAppMessageDisplayable.onBeforeDisplay(inAppMessage);
                        }

                        if (displayInternalMessage) {
                            SMLog.i("SM_SDK", "In-app message displayed by the SDK");

                            NotificationMessageDisplayer.display((Activity) originActivity, notificationMessage);

                            // When the SDK shows the message itself, no push opened event is sent
                            // from here.
                            eventToBeSent = false;
                        } else {
                            SMLog.i("SM_SDK", "In-app message not displayed by the SDK because onBeforeDisplay returned false");
                        }
                    }

                    // If the message was not displayed by the SDK, we send a "PUSH_OPENED" event to the server
                    if (eventToBeSent) {
                        SMEventPushOpened pushOpened = new SMEventPushOpened(notificationMessage.messageId, notificationMessage.logicalType, notificationMessage.eventData);

                        WebServiceManager webServiceManager = getWebServiceManager();
                        webServiceManager.sendEvent(application, pushOpened);
                    }

                    // The main action is used when no button was tapped, and also when a buttonId
                    // is present but the message has no buttons.
                    if (buttonId.equals("") || notificationMessage.buttons == null) {
                        SMNotificationButton notificationButton = notificationMessage.mainAction;
                        if (notificationButton != null && notificationButton.action != SMLinkAction.deeplink) {
                            // Create a ButtonFactory which will create the Button passed in parameter,
                            ButtonFactory buttonFactory = new ButtonFactory();

                            buttonFactory.onButtonClick(originActivity, notificationButton, notificationMessage);
                        } else if (notificationButton != null) {
                            // For a deeplink main action, only a click event with empty button id
                            // and label is sent; the action is not executed here.
                            SMEvent event = new SMEventButtonClick("", "", notificationMessage.messageId, BaseMessage.LogicalType.push, notificationMessage.eventData, null);

                            WebServiceManager webServiceManager = getWebServiceManager();
                            webServiceManager.sendEvent(application, event);
                        }
                    } else if (!buttonId.equals("")) {
                        // Only the first button whose id matches is handled.
                        for (SMNotificationButton button : notificationMessage.buttons) {
                            if (button.id.equals(buttonId)) {
                                // For a deeplink button, only the click event is sent here.
                                if (button.action == SMLinkAction.deeplink) {
                                    SMEvent event = new SMEventButtonClick(buttonId, button.label, notificationMessage.messageId, BaseMessage.LogicalType.push, notificationMessage.eventData, button.data);

                                    WebServiceManager webServiceManager = getWebServiceManager();
                                    webServiceManager.sendEvent(application, event);
                                } else {
                                    // Create a ButtonFactory which will create the Button passed in parameter,
                                    ButtonFactory buttonFactory = new ButtonFactory();

                                    buttonFactory.onButtonClick(originActivity, button, notificationMessage);
                                }
                                break;
                            }
                        }
                    }
                }

                // Clear the extras of the intent
                intent.replaceExtras((Bundle) null);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
            }
        }
    }

    /**
     * Checks and displays the message based on the Intent information
     *
     * @param intent         Intent launched by the activity to display the
     * @param originActivity Activity from which the message is displayed.
     */
    public void checkAndDisplayMessage(Intent intent, Context originActivity) {
        this.checkAndDisplayMessage(intent, originActivity, null);
    }

    /**
     * Gets the {@link SMNotificationMessage} instance contained in the intent.
     * If the message is encrypted, the security key is retrieved first.
     *
     * @param intent             Intent you get when you push is received
     * @param retrieveCompletion Callback that will contain the notification
     */
    public void retrieveNotificationMessage(@NonNull final Intent intent, @NonNull final OnSMNotificationMessageRetrieved retrieveCompletion) {
        // Although the parameters are marked non-null, null is checked at runtime. A null argument
        // is logged and nothing is called back.
        if (intent == null) {
            SMLog.e("SM_SDK", "The intent cannot be null", new IllegalArgumentException("The intent cannot be null"));
            return;
        }
        if (retrieveCompletion == null) {
            SMLog.e("SM_SDK", "The notificationMessageRetrieved cannot be null", new IllegalArgumentException("The notificationMessageRetrieved cannot be null"));
            return;
        }

        try {
            final Bundle receivedExtras = intent.getExtras();
            SMNotificationMessage notificationMessage = receivedExtras != null ? new SMNotificationMessage(receivedExtras) : null;

            // A payload without a messageId is not treated as a Melvarel push. In that case
            // neither onSuccess nor onError is called.
            if (notificationMessage != null && notificationMessage.messageId != null && !notificationMessage.messageId.equals("")) {
                if (notificationMessage.encrypted) {
                    SMLog.i("SM_SDK", "The message needs decrypting");

                    // For encrypted messages the key is fetched first. The message is then rebuilt
                    // from the extras with the key added, so onSuccess is called asynchronously.
                    fetchSecurityKey(new SMCallback() {
                        @Override
                        public void onSuccess(String response) {
                            receivedExtras.putString(NotificationBundle.ENCRYPTION_KEY, encryptionKey);
                            retrieveCompletion.onSuccess(new SMNotificationMessage(receivedExtras));
                        }

                        @Override
                        public void onError(int responseCode, Exception e) {
                            retrieveCompletion.onError(e);
                        }
                    });
                    return;
                }

                retrieveCompletion.onSuccess(notificationMessage);
                return;
            } else {
                SMLog.d("SM_SDK", "Not the payload of a Melvarel push, nothing is done.");
                return;
            }
        } catch (Exception e) {
            retrieveCompletion.onError(e);
            return;
        }
    }

    /**
     * Displays the push message contained in the data given in parameter.
     *
     * @param context  Application context
     * @param intent   Intent containing the data needed to display the message.
     */
    public void displayNotification(Context context, Intent intent) {
        try {
            PushManager pushManager = new PushManager();
            final Bundle receivedExtras = intent.getExtras();
            NotificationMessage notificationMessage = null;
            if (receivedExtras != null) {
                notificationMessage = new NotificationMessage(receivedExtras);
            }

            // Without extras, handlePush receives a null message.
            pushManager.handlePush(context, receivedExtras, notificationMessage);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occured while treating the push.", e);
        }
    }

    /**
     * Sends a push opened event for the message passed in parameter.
     *
     * @param notificationMessage Remote push notification message that was opened
     */
    public void setNotificationMessageAsSeen(@NonNull SMNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        try {
            SMEvent pushOpenedEvent = new SMEventPushOpened(notificationMessage.messageId, notificationMessage.logicalType, notificationMessage.eventData);
            sendSMEvent(pushOpenedEvent);

        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * Sends a push received event for the message passed in parameter.
     *
     * @param notificationMessage Remote push notification message that was received
     */
    public void setNotificationMessageAsReceived(@NonNull SMNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        try {
            SMEvent pushOpenedEvent = new SMEventPushReceived(notificationMessage.messageId, notificationMessage.logicalType, notificationMessage.eventData);
            sendSMEvent(pushOpenedEvent);

        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * Sends a button click event for the button passed in parameter
     *
     * @param notificationMessage Remote push notification message that contains the button that was clicked
     * @param notificationButton  Button object from a remote push notification message (see {@link SMNotificationButton} and {@link SMNotificationMessage#buttons}) that was clicked
     */
    public void setButtonAsClicked(@NonNull SMNotificationMessage notificationMessage, @NonNull SMNotificationButton notificationButton) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        if (notificationButton == null) {
            SMLog.e("SM_SDK", "notificationButton cannot be null", new IllegalArgumentException("notificationButton cannot be null"));
            return;
        }

        try {
            SMEvent buttonClickEvent = new SMEventButtonClick(notificationButton.id, notificationButton.label, notificationMessage.messageId, notificationMessage.logicalType, notificationMessage.eventData, notificationButton.data);
            sendSMEvent(buttonClickEvent);

        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * Send a Melvarel event built by the user.
     *
     * @param smEvent SMEvent instance for the user created event.
     */
    public void sendSMEvent(SMEvent smEvent) {
        try {
            // Custom events are sent only when at least one value differs from the one last stored
            // under the same key in the "SMEventParams" preferences. For example, sending
            // {"color":"red"} twice sends the first event and drops the second. An empty Data map,
            // or one whose values all equal what is stored, is dropped. A key that was never
            // stored counts as "", so {"a":""} is dropped the first time too. A null value throws,
            // is logged below, and nothing is sent.
            if (smEvent.action == SMEventActionEnum.UserCustomEvent && smEvent.Data != null) {
                // Check if any value has changed
                boolean sameValueAsBefore = true;

                // Get the storedSharedPreferences values and compare with new event values and everytime a value is different, we set the bool to FALSE
                SharedPreferences settings = (application).getSharedPreferences("SMEventParams", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                for (Map.Entry<String, String> entry : smEvent.Data.entrySet()) {
                    if (!entry.getValue().equals(settings.getString(entry.getKey(), "")))
                    {
                        editor.putString(entry.getKey(), entry.getValue()); // Add the values to SharedPreferences
                        sameValueAsBefore = false;
                    }
                }

                if (sameValueAsBefore) {
                    SMLog.i("SM_SDK", "No value changed since the last time they were sent so this custom event will not be sent");
                    return;
                }

                // New values are persisted only when the event is about to be sent, so a dropped
                // event leaves the stored values untouched.
                editor.apply();
            }

            WebServiceManager webServiceManager = getWebServiceManager();
            webServiceManager.sendEvent(application, smEvent);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while sending an event", e);
        }
    }

    public static void disablePlot() {
        Plot.disable();
    }

    public static void enablePlot() {
        Plot.enable();
    }

    public static boolean isPlotEnabled() {
        return Plot.isEnabled();
    }

    public static AGConnectOptionsBuilder getAGConnectOptionsBuilder() {
        return new AGConnectOptionsBuilder();
    }

    public static DeviceManager getDeviceManager() {
        return new DeviceManager();
    }

    public static HmsInstanceId getHmsInstanceId(Context context) {
        return HmsInstanceId.getInstance(context);
    }

    public static HuaweiApiAvailability getHuaweiApiAvailability() {
        return HuaweiApiAvailability.getInstance();
    }

    public static RegistrationManager getRegistrationManager() {
        return new RegistrationManager();
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    /**
     * Sets the small icon's drawable resource ID to be used in next notifications
     *
     * @param notificationSmallIcon int containing the ID of the resource in the drawable resources
     */
    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public int notificationIconColor;

    public int getNotificationIconColor() {
        return this.notificationIconColor;
    }

    /**
     * Sets the notification's color of background behind the small icon to be used in next notifications
     *
     * @param notificationIconColor int containing the color
     */
    public void setNotificationIconColor(int notificationIconColor) {
        this.notificationIconColor = notificationIconColor;
    }

    public int notificationLargeIcon;

    /**
     * Sets the large icon's drawable resource ID to be used in next notifications
     *
     * @param notificationLargeIcon int containing the ID of the resource in the drawable resources
     */
    public void setNotificationLargeIcon(int notificationLargeIcon) {
        this.notificationLargeIcon = notificationLargeIcon;
    }

    /**
     * Get the user defined notification's Large Icon
     */
    public Bitmap getNotificationLargeIcon() {
        Bitmap bm = null;
        try {
            // BitmapFactory returns null when the resource cannot be decoded as a bitmap, for
            // example when no large icon was set. A null application throws and also yields null.
            bm = BitmapFactory.decodeResource(application.getResources(), notificationLargeIcon);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while decoding the resource for the notification large icon", e);
        }

        return bm;
    }

    /**
     * Returns the display type of the remote messages
     */
    public SMRemoteMessageDisplayType getRemoteMessagesDisplayType() {
        return remoteMessageDisplayType;
    }
}
