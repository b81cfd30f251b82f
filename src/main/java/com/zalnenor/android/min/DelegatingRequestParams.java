/*
 * Forwards every DeviceRequestParams getter unchanged to a wrapped instance. Subclasses override
 * only the values they supply and inherit the rest. Such wrappers can be stacked, each with the
 * previous layer as its delegate, so a call passes down the chain until some layer answers it.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.DeviceOrientation;
import com.zalnenor.proto.PrivacyStatus;

public abstract class DelegatingRequestParams implements DeviceRequestParams {

    /**
     * Public and not final, so the wrapped instance can be replaced after construction. Every
     * getter reads it at call time, so a replacement takes effect on the next call.
     */
    public DeviceRequestParams delegate;

    /**
     * The delegate is not checked here; a null delegate shows up only as a NullPointerException
     * from the first getter called.
     */
    public DelegatingRequestParams(@NonNull DeviceRequestParams delegate) {
        this.delegate = delegate;
    }

    /**
     * The Nullable and NonNull markers below only restate the interface contract. Nothing in this
     * class turns null into a default, so a delegate that returns null from a NonNull getter
     * passes that null through.
     */
    @Override
    public int getVersionCode() {
        return delegate.getVersionCode();
    }

    /**
     * Separate from getAdvertisingId further down: this one is marked non-null, while that one may
     * return null.
     */
    @NonNull
    @Override
    public String getGoogleAdId() {
        return delegate.getGoogleAdId();
    }

    @NonNull
    @Override
    public String getWebViewUserAgent() {
        return delegate.getWebViewUserAgent();
    }

    @Override
    public int getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    public int getScreenWidth() {
        return delegate.getScreenWidth();
    }

    @Nullable
    @Override
    public String getCarrier() {
        return delegate.getCarrier();
    }

    @NonNull
    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @NonNull
    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    @Nullable
    @Override
    public String getDeviceModel() {
        return delegate.getDeviceModel();
    }

    @NonNull
    @Override
    public String getDeviceMake() {
        return delegate.getDeviceMake();
    }

    @NonNull
    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Nullable
    @Override
    public String getAdvertisingId() {
        return delegate.getAdvertisingId();
    }

    @Nullable
    @Override
    public String getInstallId() {
        return delegate.getInstallId();
    }

    @Nullable
    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Nullable
    @Override
    public String getConnectionType() {
        return delegate.getConnectionType();
    }

    @Nullable
    @Override
    public String getIpAddress() {
        return delegate.getIpAddress();
    }

    @Nullable
    @Override
    public Location getLocation() {
        return delegate.getLocation();
    }

    @NonNull
    @Override
    public DeviceOrientation getConsent() {
        return delegate.getConsent();
    }

    @Nullable
    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    @Nullable
    @Override
    public String getPublisherId() {
        return delegate.getPublisherId();
    }

    @NonNull
    @Override
    public String getBundleId() {
        return delegate.getBundleId();
    }

    @Nullable
    @Override
    public String getCustomData() {
        return delegate.getCustomData();
    }

    @Nullable
    @Override
    public String getReferrer() {
        return delegate.getReferrer();
    }

    @NonNull
    @Override
    public String getTimezone() {
        return delegate.getTimezone();
    }

    @Override
    public boolean isLimitAdTracking() {
        return delegate.isLimitAdTracking();
    }

    @NonNull
    @Override
    public String getAppVersionName() {
        return delegate.getAppVersionName();
    }

    @NonNull
    @Override
    public PrivacyStatus getPrivacyStatus() {
        return delegate.getPrivacyStatus();
    }
}
