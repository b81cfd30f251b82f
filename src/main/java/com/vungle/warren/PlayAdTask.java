/*
 * Runs one play request for a placement. It refuses the request if a play or load is already
 * active, if the placement is missing, or if the placement has a banner size. It then checks the
 * stored ad for playability and expiry. Depending on the will-play-ad settings, it either renders
 * or reports an error locally, or it sends a will-play-ad request whose callback receives this
 * task and the outcome.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.SessionData;
import com.vungle.warren.model.admarkup.AdMarkup;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.session.SessionAttribute;
import com.vungle.warren.session.SessionEvent;
import com.vungle.warren.utility.AdMarkupDecoder;
import com.vungle.warren.utility.Executors;

public final class PlayAdTask implements Runnable {
    public final String adMarkup;
    public final String placementId;

    public final AdLoader adLoader;
    public final PlayAdCallback playCallback;
    public final Repository repository;
    public final AdConfig adConfig;
    public final VungleApiClient apiClient;
    public final Executors executors;
    public final Runnable onFinish;

    public PlayAdTask(String adMarkup, String placementId, AdLoader adLoader, PlayAdCallbackWrapper playCallback, Repository repository, AdConfig adConfig, VungleApiClient apiClient, Executors executors, com.inmobi.media.LoadCallbackRunnable onFinish) {
        this.adMarkup = adMarkup;
        this.placementId = placementId;
        this.adLoader = adLoader;
        this.playCallback = playCallback;
        this.repository = repository;
        this.adConfig = adConfig;
        this.apiClient = apiClient;
        this.executors = executors;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        AdMarkup adMarkupObject = AdMarkupDecoder.decode(this.adMarkup);
        final AdRequest adRequest = new AdRequest(this.placementId, adMarkupObject, false);
        // A placement already marked true in playOperations, or a request that is still loading,
        // fails with code 8 before any repository work.
        if (Boolean.TRUE.equals(Vungle._instance.playOperations.get(placementId)) || adLoader.isLoading(adRequest)) {
            Vungle.onPlayError(placementId, playCallback, new VungleException(8));
            return;
        }

        Placement placement = repository.load(placementId, Placement.class).get();
        if (placement == null) {
            Vungle.onPlayError(placementId, playCallback, new VungleException(13));
            return;
        }

        // Banner and MREC sizes are refused here with code 28, as the log message says they need a
        // different API.
        if (AdConfig.AdSize.isBannerAdSize(placement.getAdSize())) {
            Log.e(Vungle.TAG, "Incorrect API for Banners and MREC");
            Vungle.onPlayError(placementId, playCallback, new VungleException(28));
            return;
        }

        // The lookup uses the request's event id and may return an expired ad, which is why expiry
        // is checked separately from canPlayAd.
        Advertisement advertisement = repository.findPotentiallyExpiredAd(placementId, adRequest.getEventId()).get();
        boolean isAdPlayable = true;
        try {
            long systemTimeInSeconds = System.currentTimeMillis() / 1000;
            // Expiry compares whole seconds and is strict. At 5000 ms the current time is 5 s, so
            // an expireTime of 4 is expired while 5 is not. A null ad never counts as expired.
            final boolean isExpired = advertisement != null && advertisement.getExpireTime() < systemTimeInSeconds;
            if (!Vungle.canPlayAd(advertisement) || isExpired) {
                isAdPlayable = false;
                // An ad in state 1, or an expired ad, is saved with state 4, and
                // loadEndlessIfNeeded is called for the placement's size.
                if (advertisement != null && (advertisement.getState() == 1 || isExpired)) {
                    repository.saveAndApplyState(advertisement, placementId, 4);
                    adLoader.loadEndlessIfNeeded(placement, placement.getAdSize(), 0, false);
                }
                // Expiry ends the task after tracking AD_EXPIRED with the ad id and reporting code
                // 37. An ad that is merely unplayable continues below.
                if (isExpired) {
                    //record event
                    SessionTracker.getInstance().trackEvent(new SessionData.Builder()
                        .setEvent(SessionEvent.AD_EXPIRED)
                        .addData(SessionAttribute.EVENT_ID, advertisement.getId())
                        .build());
                    // send error
                    Vungle.onPlayError(adRequest.getPlacementId(), playCallback, new VungleException(37));
                    return;
                }
            } else {
                advertisement.configure(adConfig);
                repository.save(advertisement);
            }
        } catch (DatabaseHelper.DBException e) {
            // A database failure while saving becomes code 26 and stops the task.
            Vungle.onPlayError(placementId, playCallback, new VungleException(26));
            return;
        }

        if (Vungle._instance.context == null) {
            return;
        }

        // With the will-play-ad check disabled or no endpoint set, the outcome is decided locally:
        // an unplayable ad gives code 1, otherwise the ad is rendered at once.
        if (!apiClient.willPlayAdEnabled || TextUtils.isEmpty(apiClient.willPlayAdEndpoint)) {
            if (!isAdPlayable) {
                Vungle.onPlayError(placementId, playCallback, new VungleException(1));
            } else {
                Vungle.renderAd(adRequest, playCallback, placement, advertisement);
            }
        } else {
            // Build the will-play-ad request body
            JsonObject body = new JsonObject();
            body.add("device", apiClient.getDeviceBody(false));
            body.add("app", apiClient.appBody);
            body.add("user", apiClient.getUserBody());
            JsonObject request = new JsonObject();
            JsonObject placementJson = new JsonObject();
            placementJson.addProperty("reference_id", placement.getId());
            placementJson.addProperty("is_auto_cached", placement.isAutoCached());
            request.add("placement", placementJson);
            // An unplayable ad sends an empty ad token, so the request is still made.
            request.addProperty("ad_token", !isAdPlayable ? "" : advertisement.getAdToken());
            body.add("request", request);
            // The response is handled by the enqueued callback, which gets the inverted
            // playability flag, the request, the placement and the ad. This method returns before
            // any reply arrives.
            apiClient.api.willPlayAd(VungleApiClient.getHeaderUa(), apiClient.willPlayAdEndpoint, body).
                enqueue(new com.facebook.soloader.WillPlayAdCallback(this, !isAdPlayable, adRequest, placement, advertisement));
        }
    }
}
