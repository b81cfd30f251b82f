/*
 * Turns SDK events into JSON requests and sends them, keeping unsent events in the CacheManager
 * cache so they can be retried. dispatchEvent builds an ordered map of fields for each event
 * action, caches the event, serializes the map with Gson and calls sendRequest. Its callback
 * removes the event from the cache on success or on a code below 500, and marks it Failed
 * otherwise. sendRequest refuses every call until the first SetInfo registration has been sent,
 * except the SetInfo flagged as that first one. retryFailedEvents later resends cached Failed
 * events with a raised try count.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

class WebServiceManager {

    /**
     * Created lazily by getDeviceManager and getStorageManager; constructing WebServiceManager
     * creates neither.
     */
    private DeviceManager deviceManager;
    private StorageManager storageManager;

    private static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * Returns true only when a WebServiceCaller was started. False means there is no network or
     * the first SetInfo is still pending, and callback is not invoked here in that case.
     */
    public final boolean sendRequest(Context context, String urlPath, String httpMethod, String requestBody, String logString, SMCallback callback, String successLog, boolean overrideFirstSetInfo) {
        boolean res = true;
        SMManager smManager = SMManager.getInstance();
        if (getDeviceManager().isNetworkAvailable(context)) {
            // Example: before the first SetInfo, a "SetInfo" call with overrideFirstSetInfo true
            // goes through, while "SetInfo" with false, or any other log string, is refused.
            if (!SMManager.firstSetInfoSent && !(logString.equals("SetInfo") && overrideFirstSetInfo)) {
                SMLog.d("SM_SDK", "1st SetInfo not done yet. Call not executed: " + logString);
                res = false;
            } else {
                SMLog.d("SM_SDK", "Execute call: " + logString);
                WebServiceCaller caller = new WebServiceCaller();
                // The register endpoint is called without a device suffix; every other path gets
                // "/" plus the stored SMUniqueID.
                if (urlPath.equals("/Devices/Register")) {
                    caller.execute(urlPath, httpMethod, requestBody, logString, successLog, "", context, callback);
                } else {
                    caller.execute(urlPath, httpMethod, requestBody, logString, successLog, "/" + getStorageManager().getPreference(context, "SMUniqueID"), context, callback);
                }
            }
        } else {
            // No network also sets notificationsAllowedFlag on the manager instance before
            // returning false.
            res = false;
            smManager.notificationsAllowedFlag = true;
        }
        return res;
    }

    public final DeviceManager getDeviceManager() {
        if (this.deviceManager == null) {
            this.deviceManager = new DeviceManager();
        }
        return this.deviceManager;
    }

    public final StorageManager getStorageManager() {
        if (this.storageManager == null) {
            this.storageManager = new StorageManager();
        }
        return this.storageManager;
    }

    /**
     * Does nothing without network or before the first SetInfo has been sent.
     */
    public final void retryFailedEvents(Context context) {
        if (getDeviceManager().isNetworkAvailable(context)) {
            if (SMManager.firstSetInfoSent) {
                SMManager smManager = SMManager.getInstance();
                CacheManager cacheManager = smManager.getCacheManager();
                CopyOnWriteArrayList<SMEvent> tempEvents = cacheManager.events;
                // pendingEvents is emptied while the loop walks events. Because events is a
                // CopyOnWriteArrayList, the loop sees a snapshot, so callbacks that remove events
                // during the resend do not disturb it.
                cacheManager.pendingEvents.clear();
                SMLog.d("SM_SDK", "Retry sending " + tempEvents.size() + " stored events");
                for (SMEvent e : tempEvents) {
                    // Only Failed events are resent, each with tryCount raised by one first;
                    // resending true keeps dispatchEvent from adding them to the cache a second
                    // time.
                    if (e.getStatus() == SMEvent.Status.Failed) {
                        e.tryCount++;
                        dispatchEvent(context, e, true, null);
                    }
                }
                cacheManager.save(context);
            }
        }
    }

    public final void sendEvent(Context context, SMEvent event) {
        dispatchEvent(context, event, false, null);
    }

    /**
     * Drops the event without calling any callback when the SDK has not been started. Otherwise
     * the outcome goes to event.Callback first and then to callback; either may be null.
     */
    public final void dispatchEvent(Context context, SMEvent event, boolean resending, SMCallback callback) {

        if (!SMManager.getInstance().started) {
            SMLog.d("SM_SDK", "The SDK is not correctly started! No event was sent. Please check the documentation or contact the support.");
            return;
        }
        boolean firstSetInfo = false;
        SMEventActionEnum action = event.getAction();
        if (action == SMEventActionEnum.SetInfo) {
            firstSetInfo = ((SMEventSetInfo) event).firstSetInfo;
        }
        // A LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are
        // put.
        Map<String, Object> map = new LinkedHashMap<>();

        String eventName = event.getAction().toString();

        String userAgent = "";
        String endPoint = "";

        SMEventActionEnum actionEnum = event.getAction();
        StorageManager storageManager = getStorageManager();
        DeviceManager deviceManager = getDeviceManager();

        if (event.Data != null) {
            map.put("Data", event.Data);
        }

        // Each action adds its own fields and sets endPoint, the request path passed to
        // sendRequest.
        switch (actionEnum) {
            case ClickButton:
            case ClickButtonCancel:
                // Both button actions are SMEventButtonClick, but only a plain click carries the
                // label. Both then continue into the push case below for PushID and the
                // content-type flags.
                if (actionEnum == SMEventActionEnum.ClickButton) {
                    map.put("BtnLabel", ((SMEventButtonClick) event).BtnLabel);
                }

                SMEventButtonClick evBtnClick = (SMEventButtonClick) event;
                if (evBtnClick.BtnData != null) {
                    map.put("BtnData", evBtnClick.BtnData);
                }
                map.put("BtnID", evBtnClick.BtnID);
                // fall through: button clicks also carry the push information

            case PushOpened:
            case PushReceived:
                SMEventAction eventAction = (SMEventAction) event;
                endPoint = "/Events";
                map.put("PushID", eventAction.PushID);

                // inAppContent events carry IsIAC and, when opened with a display mode, that
                // mode's ordinal; inAppMessage events carry IsIAM; other content types add
                // nothing.
                switch (eventAction.contentType) {
                    case inAppContent:
                        map.put("IsIAC", true);
                        if (actionEnum.equals(SMEventActionEnum.PushOpened)) {
                            SMEventPushOpened eventPushOpened = (SMEventPushOpened) eventAction;
                            SMInAppContent.DisplayMode mode = eventPushOpened.displayMode;
                            if (mode != null) {
                                map.put("DisplayMode", mode.ordinal());
                            }
                        }
                        break;
                    case inAppMessage:
                        map.put("IsIAM", true);
                        break;
                    default:
                        break;
                }
                break;

            case SetInfo:

                // userAgent is reused as a scratch variable for several unrelated values in this
                // case.
                userAgent = "Android";
                map.put("PlatformName", userAgent);
                map.put("ProviderName", SMManager.useHuaweiPush ? "Huawei" : "Google");
                String deviceToken = SMManager.registrationId;
                map.put("DeviceToken", deviceToken == null ? "" : deviceToken);
                userAgent = Build.MODEL;
                map.put("Identity", userAgent + "");
                map.put("SystemVersion", Build.VERSION.RELEASE + "");
                map.put("DeviceType", Build.MANUFACTURER + " " + userAgent);
                userAgent = deviceManager.getCountry(context);
                map.put("Country", userAgent);
                map.put("SDKVersion", "4.0.3");
                userAgent = TimeZone.getDefault().getDisplayName(Locale.ENGLISH);
                map.put("TimeZone", userAgent);

                // Opt-out flags use "0" for enabled and "1" for disabled, and a preference that
                // was never set reads as an empty string, so it counts as disabled. OptOut is "0"
                // only when both the stored NotificationEnabled value and the system notification
                // setting allow notifications.
                boolean isEnable = storageManager.getPreference(context, "NotificationEnabled").equals("true");
                map.put("OptOut", (isEnable && deviceManager.areNotificationsEnabled(context) ? "0" : "1"));

                isEnable = storageManager.getPreference(context, "InAppMessageEnabled").equals("true");
                map.put("IAMOptOut", (isEnable ? "0" : "1"));

                map.put("IACOptOut", (SMManager.inAppContentRefreshSet ? "0" : "1"));
                map.put("GeofencingOptOut", (SMManager.getInstance().isGeolocationEnabled() ? "0" : "1"));

                isEnable = storageManager.getPreference(context, "SMLocationPermission").equals("true");
                // LocationPermission has the opposite polarity: "1" when the stored value is
                // "true".
                map.put("LocationPermission", (isEnable ? "1" : "0"));

                map.put("ExternalId", storageManager.getPreference(context, "SMExternalId"));
                // This is the one endpoint that sendRequest sends without the device-ID suffix.
                endPoint = "/Devices/Register";
                break;

            case InAppOptOut:

                isEnable = storageManager.getPreference(context, "InAppMessageEnabled").equals("true");
                map.put("InAppOptOut", (isEnable ? "0" : "1"));
                endPoint = "/Events";
                break;

            case UserRegistration:
            case UserUnregistration:
            case UserLogin:
            case UserLogout: {
                SMEventUser smEventUser = (SMEventUser) event;
                String mail = smEventUser.Profile;
                // The Email field takes Profile, and falls back to Email only when Profile is null
                // or empty.
                if (mail == null || mail.equals("")) {
                    mail = smEventUser.Email;
                }
                userAgent = mail;
                map.put("Email", userAgent);
                endPoint = "/Events";
                break;
            }

            default:
                endPoint = "/Events";
                break;
        }

        String logString = event.getAction().toString();

        // Common fields are added for every action. LastTry is the current wall-clock time, so
        // each retry sends a new value along with the raised TryCount.
        map.put("Action", actionEnum.toString());
        map.put("DeviceID", storageManager.getPreference(context, "SMUniqueID"));
        map.put("Time", event.time);
        Long timestamp = System.currentTimeMillis();

        map.put("LastTry", timestamp);
        map.put("TryCount", event.tryCount);

        // New events are cached before sending, so a failure leaves them for retryFailedEvents.
        // Resent events are already in the cache, and the first SetInfo is never cached.
        if (!resending && !firstSetInfo) {
            SMManager smManager = SMManager.getInstance();
            CacheManager cacheManager = smManager.getCacheManager();
            cacheManager.events.add(event);
            cacheManager.save(context);
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets Gson serialize maps whose keys are not strings, such as maps inside Data, as arrays
        // of key/value pairs rather than by the keys' toString.
        gsonBuilder.enableComplexMapKeySerialization();
        Gson gson = gsonBuilder.create();
        String jsonData = gson.toJson(map);
        SMLog.d("SM_SDK", "Sending event " + eventName + " with data : " + jsonData);

        SMCallback compositeCallback = new SMCallback() {
            @Override
            public void onError(int code, Exception ex) {
                // Example: a 404 removes the event from the cache, so it is never retried; a 503
                // keeps it and marks it Failed, so the next retryFailedEvents resends it.
                if (code < 500) {
                    SMManager smManager = SMManager.getInstance();
                    CacheManager cacheManager = smManager.getCacheManager();
                    cacheManager.events.remove(event);
                    cacheManager.save(context);
                } else {
                    event.setStatus(SMEvent.Status.Failed);
                }

                // Each callback runs inside its own try block, so an exception in the event's
                // callback does not stop the caller's callback from running.
                SMCallback eventCallback = event.Callback;
                if (eventCallback != null) {
                    try {
                        eventCallback.onError(code, ex);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing event callback", e);
                    }
                }
                if (callback != null) {
                    try {
                        callback.onError(code, ex);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing callback", e);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                SMManager smManager = SMManager.getInstance();
                CacheManager cacheManager = smManager.getCacheManager();
                CopyOnWriteArrayList<SMEvent> eventsToSend = cacheManager.events;
                // A delivered event leaves the cache whether it was new or a retry.
                eventsToSend.remove(event);
                cacheManager.save(context);

                SMCallback eventCallback = event.Callback;
                if (eventCallback != null) {
                    try {
                        eventCallback.onSuccess(data);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing event callback", e);
                    }
                }

                if (callback != null) {
                    try {
                        callback.onSuccess(data);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing callback", e);
                    }
                }
            }
        };
        boolean isSent = sendRequest(context, endPoint, "POST", jsonData, logString, compositeCallback, "", firstSetInfo);
        // A refused call marks the event Failed and reports code 0 to both callbacks. A new event
        // is still in the cache and will be picked up by retryFailedEvents, but the first SetInfo
        // is not.
        if (!isSent) {
            event.setStatus(SMEvent.Status.Failed);
            SMCallback cb = event.Callback;
            if (cb != null) {
                try {
                    cb.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing event callback", e);
                }
            }
            if (callback != null) {
                try {
                    callback.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing callback", e);
                }
            }
        }
    }

    public WebServiceManager() {}

    public static class RequestProperties {
    }
}
