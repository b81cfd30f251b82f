/*
 * Shared base for the in-app content and message managers. It decides from a stored timestamp
 * whether a server fetch is due, records the time of successful fetches, sends local broadcasts
 * and holds one lazily created WebServiceManager. The subclass's type string keeps each kind's
 * last-fetch preference separate. Callers check getFetchTimeIfDue before requesting and call
 * saveLastFetch after a success.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

abstract class InAppManager {
    private WebServiceManager webServiceManager;

    private final String inAppType;

    private final String LAST_FETCH = "LastFetch";

    public InAppManager(String inAppType) {
        this.inAppType = inAppType;
    }


    /**
     * Created on the first call and reused afterwards by the same manager.
     */
    public final WebServiceManager getWebServiceManager() {
        if (webServiceManager == null) {
            webServiceManager = new WebServiceManager();
        }

        return webServiceManager;
    }

    /**
     * Returns -1 when refreshing is off or the interval has not passed, 0 when no fetch time is
     * stored, and otherwise the last fetch time. Example with Hourly: a last fetch 90 minutes ago
     * gives 5,400,000 > 3,600,000 ms, so the stored time is returned; 30 minutes ago gives -1.
     */
    public final long getFetchTimeIfDue(Context context, SMInAppRefreshType refreshType) {
        if (refreshType == null || refreshType == SMInAppRefreshType.None) {
            return -1L;
        }

        long refreshTime;
        switch (refreshType) {
            case Daily:
                refreshTime = 86400000L;
                break;
            case Hourly:
                refreshTime = 3600000L;
                break;
            case Minutely:
                refreshTime = 60000L;
                break;
            default:
                // Any other refresh type uses a zero interval, so any positive elapsed time makes
                // a fetch due.
                refreshTime = 0;
                break;
        }

        String lastFetchString = StorageManager.getPreference(context, inAppType + LAST_FETCH);

        long lastFetchTime;
        // A stored value that is not a number makes parseLong throw NumberFormatException to the
        // caller.
        if (!"".equals(lastFetchString)) {
            lastFetchTime = Long.parseLong(lastFetchString);
        } else {
            lastFetchTime = 0L;
        }

        if (lastFetchTime == 0L) {
            //this is the first fetch
            return 0;
        }

        long timeSinceLastFetch = System.currentTimeMillis() - lastFetchTime;

        if (timeSinceLastFetch > refreshTime) {
            return lastFetchTime;
        }

        return -1L;
    }

    public final void broadcastData(Context context, Serializable data, String action, String extra) {
        Intent intent = createIntent(action);

        intent.putExtra(extra, data);

        SMLog.i("SM_SDK", "Sending broadcast " + action);
        SMLocalBroadcastManager.sendLocalBroadcast(context, intent);
    }

    public Intent createIntent(String action) {
        return new Intent(action);
    }

    public final void saveLastFetch(Context context, long value) {
        StorageManager.putPreference(context, inAppType + LAST_FETCH, String.valueOf(value));
    }
}
