/*
 * Supplies ad-request parameters: the advertising ID and limit-ad-tracking flag from Google Play
 * services, plus a Google account e-mail as custom data. For the ad ID it falls back to the
 * wrapped delegate. The constructor starts a background fetch that fills the shared atomic cache.
 * Off the main thread, getGoogleAdId fetches synchronously and refreshes that cache; on the main
 * thread it only reads it.
 */
package com.zalnenor.android.min;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Request parameters that supply the advertising ID, the limit-ad-tracking flag and the
 * e-mail address of the device's first Google account, falling back to the delegate.
 */
public class AdIdentityProvider extends DelegatingRequestParams {

    public final Context appContext;
    public final LazyValue<String> lazyAdId;

    // Advertising ID is not fetched on the main thread; the last fetched value is cached here
    public final AtomicReference<String> advertisingId;
    /**
     * Written only when a fetch succeeds, so a failed fetch keeps the previous flag and it stays
     * false until the first success.
     */
    public final AtomicBoolean limitAdTracking;

    /**
     * Starts a background fetch at once, so a main-thread call to getGoogleAdId can find a
     * cached ID.
     */
    public AdIdentityProvider(@NonNull DeviceRequestParams delegate, @NonNull Context context) {
        super(delegate);

        this.appContext = context.getApplicationContext();

        // Despite its name this yields the account e-mail; getAccountEmail is passed as a
        // reference, so it is not run here.
        this.lazyAdId = new LazyValue<>(this::getAccountEmail);

        this.advertisingId = new AtomicReference<>(null);
        this.limitAdTracking = new AtomicBoolean(false);
        // Must come after both atomics are assigned, because the background task writes to them.
        fetchAdvertisingId();
    }

    @Override
    public @Nullable String getCustomData() {
        return lazyAdId.get();
    }

    @Override
    public boolean isLimitAdTracking() {
        return limitAdTracking.get();
    }

    @Override
    public @NonNull String getGoogleAdId() {
        String adv;

        // myLooper returns null on threads without a looper, so those threads count as background
        // threads here.
        boolean isMainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (!isMainThread) {
            adv = null;
            try {
                // This call blocks and is not allowed on the main thread, which is why the cached
                // path exists.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                limitAdTracking.set(adInfo.isLimitAdTrackingEnabled());
                adv = adInfo.getId();
            } catch (Throwable ignored) {
                // advertising ID unavailable
            }
            // A failure stores null and clears any earlier ID, so later main-thread calls fall
            // through to the delegate.
            advertisingId.set(adv);
        } else {
            adv = advertisingId.get();
        }
        return adv != null ? adv : delegate.getGoogleAdId();
    }

    // Fetches the advertising ID in the background and caches it
    @SuppressLint("StaticFieldLeak")
    public final void fetchAdvertisingId() {
        // THREAD_POOL_EXECUTOR runs this in parallel rather than queueing it behind other
        // AsyncTasks on the serial default executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                String adv = null;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    limitAdTracking.set(adInfo.isLimitAdTrackingEnabled());
                    adv = adInfo.getId();
                } catch (Throwable ignored) {
                    // advertising ID unavailable
                }
                // This can race with getGoogleAdId's write; whichever finishes last wins.
                advertisingId.set(adv);

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns null when GET_ACCOUNTS is not granted or no Google account name matches the e-mail
     * pattern. Otherwise it returns the first match in AccountManager order.
     */
    public final String getAccountEmail() {
        final AccountManager am = AccountManager.get(appContext);
        final String email;

        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            List<String> emails = ListQuery
                    .of(Arrays.asList(am.getAccountsByType("com.google")))
                    .filter(AdIdentityProvider::isEmailAccount)
                    .map(AdIdentityProvider::getAccountName)
                    .items;
            email = !emails.isEmpty() ? emails.get(0) : null;
        } else {
            email = null;
        }
        return email;
    }

    public static boolean isEmailAccount(Account acc) {
        return Patterns.EMAIL_ADDRESS.matcher(acc.name).matches();
    }

    public static String getAccountName(Account acc) {
        return acc.name;
    }
}
