/*
 * Declares only getters, which an implementation fills in and ad request code reads; nothing here
 * computes or caches a value. The int and boolean getters, such as screen width and height, OS
 * version and the limit-ad-tracking flag, can never return null, while the String, Location and
 * enum getters follow the nullness annotation each one carries.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.DeviceOrientation;
import com.zalnenor.proto.PrivacyStatus;

/**
 * Device, app and privacy values passed to ad request tasks. Getters marked nullable may have no
 * value; the others must always return one.
 */
public interface DeviceRequestParams {

    int getVersionCode();

    @NonNull
    String getGoogleAdId();

    @NonNull
    String getWebViewUserAgent();

    int getOsVersion();

    int getScreenWidth();

    @Nullable
    String getCarrier();

    @NonNull
    String getLanguage();

    @NonNull
    String getCountry();

    int getScreenHeight();

    @Nullable
    String getDeviceModel();

    @NonNull
    String getDeviceMake();

    @NonNull
    String getUserAgent();

    @Nullable
    String getAdvertisingId();

    @Nullable
    String getInstallId();

    @Nullable
    String getSessionId();

    @Nullable
    String getConnectionType();

    @Nullable
    String getIpAddress();

    /**
     * A caller must check for null before reading coordinates, since this getter may return none.
     */
    @Nullable
    Location getLocation();

    @NonNull
    DeviceOrientation getConsent();

    @Nullable
    String getAppId();

    @NonNull
    String getSdkVersion();

    @Nullable
    String getPublisherId();

    @NonNull
    String getBundleId();

    @Nullable
    String getCustomData();

    @Nullable
    String getReferrer();

    @NonNull
    String getTimezone();

    boolean isLimitAdTracking();

    @NonNull
    String getAppVersionName();

    @NonNull
    PrivacyStatus getPrivacyStatus();
}
