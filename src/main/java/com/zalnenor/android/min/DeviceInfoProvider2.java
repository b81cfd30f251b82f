/*
 * Supplies device details for ad requests by overriding DelegatingRequestParams getters with
 * values read from Build, display metrics, configuration, secure settings and the LocationManager.
 * Device format, both agent strings and the Android ID are computed on first use through
 * LazyValue, while the location goes through an ExpiringCache built with 5000. The getters that
 * read display metrics or orientation query resources on every call, so they follow configuration
 * changes.
 */
package com.zalnenor.android.min;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalnenor.android.R;
import com.zalnenor.proto.DeviceFormat;
import com.zalnenor.proto.DeviceOrientation;

import java.util.Arrays;
import java.util.Locale;

public class DeviceInfoProvider2 extends DelegatingRequestParams {
    public final Context appContext;
    public final LazyValue<DeviceFormat> deviceFormat;
    public final LazyValue<String> userAgentCache;
    public final LazyValue<String> userAgent;
    public final ExpiringCache<Location> locationCache;
    public final LazyValue<String> publisherId;
    public final Mapper<Locale, String> localeMapper;

    public DeviceInfoProvider2(@NonNull final DeviceRequestParams params,
                               @NonNull Context context,
                               @NonNull Mapper<Locale, String> localeMapper) {
        super(params);
        // Keeping the application context avoids holding a shorter-lived context, such as an
        // Activity, for as long as the provider lives.
        this.appContext = context.getApplicationContext();
        this.localeMapper = localeMapper;

        this.deviceFormat = new LazyValue<>(this::getDeviceFormat);
        this.userAgentCache = new LazyValue<>(this::getHttpAgent);
        this.userAgent = new LazyValue<>(this::getDefaultUserAgent);
        this.publisherId = new LazyValue<>(this::getAndroidId);
        this.locationCache = new ExpiringCache<>(this::getLastKnownLocation, 5000);
    }

    @Nullable
    @Override
    public String getSessionId() {
        return Build.MODEL;
    }

    @Nullable
    @Override
    public String getDeviceModel() {
        return Build.DEVICE;
    }

    @Override
    public int getOsVersion() {
        Resources res = appContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Width in density-independent pixels, floored: 1080 px at density 2.625 gives 411.4,
        // which is returned as 411.
        return (int) Math.floor(metrics.widthPixels / metrics.density);
    }

    @NonNull
    @Override
    public String getTimezone() {
        return Build.VERSION.RELEASE;
    }

    @NonNull
    @Override
    public String getDeviceMake() {
        return this.localeMapper.map(Locale.getDefault());
    }

    @NonNull
    @Override
    public DeviceFormat getPrivacyStatus() {
        return this.deviceFormat.get();
    }

    @Override
    public int getScreenHeight() {
        Resources res = this.appContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Same conversion for height: 2340 px at density 2.625 gives 891.4, which is returned as
        // 891.
        return (int) Math.floor(metrics.heightPixels / metrics.density);
    }

    @NonNull
    @Override
    public String getUserAgent() {
        return this.userAgentCache.get();
    }

    @NonNull
    @Override
    public String getWebViewUserAgent() {
        return this.userAgent.get();
    }

    @NonNull
    @Override
    public DeviceOrientation getConsent() {
        // Square or undefined orientations fall to the default branch and map to
        // DeviceOrientationUnknown.
        switch (this.appContext.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return DeviceOrientation.DeviceOrientationPortrait;
            case Configuration.ORIENTATION_LANDSCAPE:
                return DeviceOrientation.DeviceOrientationLandscape;
            default:
                return DeviceOrientation.DeviceOrientationUnknown;
        }
    }

    @Nullable
    @Override
    public String getPublisherId() {
        return this.publisherId.get();
    }

    @Nullable
    @Override
    public Location getLocation() {
        return this.locationCache.get();
    }

    public final DeviceFormat getDeviceFormat() {
        // The boolean resource decides the format; true means tablet, false means phone.
        return
                this.appContext.getResources().getBoolean(R.bool.feedad_tablet)
                        ? DeviceFormat.DeviceFormatTablet
                        : DeviceFormat.DeviceFormatPhone;
    }

    public final String getHttpAgent() {
        // A security manager may forbid reading system properties, and in that case an empty
        // string is returned instead of throwing.
        try {
            return System.getProperty("http.agent");
        } catch (final SecurityException ex) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        return Settings.Secure.getString(this.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String getDefaultUserAgent() {
        // Used by the userAgent LazyValue, so the WebView default agent is looked up when it is
        // first requested.
        return WebSettings.getDefaultUserAgent(this.appContext);
    }

    public final Location getLastKnownLocation() {
        // Each row pairs a provider with the permission it needs, in the order GPS, then network.
        final String[][] providers = {
                {LocationManager.GPS_PROVIDER, Manifest.permission.ACCESS_FINE_LOCATION},
                {LocationManager.NETWORK_PROVIDER, Manifest.permission.ACCESS_COARSE_LOCATION}
        };

        // Permission is checked before isProviderEnabled and getLastKnownLocation, so the manager
        // is only queried for providers the app may read; if nothing survives the filters, the
        // fold returns its null seed.
        final LocationManager manager = (LocationManager) this.appContext.getSystemService(Context.LOCATION_SERVICE);

        // newest permitted, enabled provider location that is at most five minutes old
        return ListQuery.of(Arrays.asList(providers))
                .filter(this::hasPermission)
                .map(DeviceInfoProvider2::getProviderName)
                .filter(manager::isProviderEnabled)
                .map(manager::getLastKnownLocation)
                .filter(DeviceInfoProvider2::isLocationRecent)
                .fold(DeviceInfoProvider2::firstNonNull, null);
    }

    public static String getProviderName(String[] x) {
        return x[0];
    }

    private boolean hasPermission(final String[] x) {
        // Reads the permission from the second column of the provider row.
        return ContextCompat.checkSelfPermission(this.appContext, x[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationRecent(Location x) {
        // A null location fails; otherwise an age of up to 300000 ms passes, so a fix 240000 ms
        // old is kept and one 360000 ms old is dropped.
        return x != null &&
                System.currentTimeMillis() - x.getTime() <= 1000 * 60 * 5;
    }

    public static Location firstNonNull(Location a, Location b) {
        // Prefers its first argument whenever that is non-null, otherwise returns b, which may
        // itself be null.
        return (a != null) ? a : b;
    }
}
