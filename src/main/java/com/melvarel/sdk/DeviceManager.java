package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

/**
 * What the SDK reads from the device: network, notification permission, country, and whether an
 * optional library (Huawei, Plot) is present.
 */
class DeviceManager {
    private static Application application;

    public DeviceManager() {}

    public static void initialize(Application app) {
        application = app;
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean areNotificationsAllowedByOS(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Both the system and the SDK settings must let notifications through.
     */
    public boolean areNotificationsEnabled(Context context) {
        return SMManager.notificationsEnabled && areNotificationsAllowedByOS(context);
    }

    /**
     * The network's country when the device has one, else the locale's; upper case, e.g. "FR".
     */
    public String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getNetworkCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }
}
