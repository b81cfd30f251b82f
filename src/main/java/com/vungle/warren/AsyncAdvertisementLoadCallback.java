/*
 * Wraps an AdvertisementLoadCallback so that its advertisement notification is submitted to an
 * executor. Load and error notifications go through the same mechanism in the parent wrapper.
 */
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;

import java.util.concurrent.ExecutorService;

public final class AsyncAdvertisementLoadCallback extends AsyncLoadAdCallback implements AdvertisementLoadCallback {
    public final ExecutorService advertisementExecutor;
    public final AdvertisementLoadCallback advertisementCallback;

    public AsyncAdvertisementLoadCallback(ExecutorService executorService, AdvertisementLoadCallback callback) {
        super(executorService, callback);
        this.advertisementCallback = callback;
        advertisementExecutor = executorService;
    }

    @Override
    public void onAdvertisementLoad(final Advertisement proteus) {
        // A null wrapped callback turns this into a no-op, so nothing is queued.
        if (advertisementCallback == null) {
            return;
        }
        // The runnable receives this wrapper and the ad, so the notification runs whenever the
        // executor schedules it, not inside this call.
        advertisementExecutor.execute(new com.inmobi.media.LoadCallbackRunnable(24, this, proteus));
    }
}
