/*
 * Decides whether a placement currently has a stored ad that may be shown. It first requires the
 * SDK to be initialized, then decodes the markup for an optional event id. Next it loads the
 * placement and a valid ad from the repository, waiting on each result with get(). It returns
 * false on the first failed check and otherwise defers the final answer to Vungle.canPlayAd.
 */
package com.vungle.warren;

import android.content.Context;
import android.util.Log;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.admarkup.AdMarkup;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.AdMarkupDecoder;

import java.util.concurrent.Callable;

public final class CanPlayAdCallable implements Callable<Boolean> {

    public final Context context;

    public final String adMarkup;
    public final String placementId;

    public CanPlayAdCallable(Context context, String adMarkup, String placementId) {
        this.context = context;
        this.adMarkup = adMarkup;
        this.placementId = placementId;
    }

    @Override
    public Boolean call() {
        if (!Vungle.isInitialized()) {
            Log.e(Vungle.TAG, "Vungle is not initialized");
            return false;
        }

        ServiceLocator serviceLocator = ServiceLocator.getInstance(context);
        Repository repository = serviceLocator.getService(Repository.class);

        AdMarkup adMarkupObject = AdMarkupDecoder.decode(adMarkup);
        // When decoding yields null, eventId stays null; this matters only for multiple-HBP
        // placements below.
        String eventId = adMarkupObject != null ? adMarkupObject.getEventId() : null;

        Placement placement = repository.load(placementId, Placement.class).get();
        // Early exit : placementId check
        if (placement == null || !placement.isValid()) {
            return false;
        }

        // Placements with multiple HBP enabled require an event id
        if (placement.isMultipleHBPEnabled() && eventId == null) {
            return false;
        }

        Advertisement advertisement = repository.findValidAdvertisementForPlacement(placementId, eventId).get();
        if (advertisement == null) {
            return false;
        }
        // Placements of ad type 1 are rejected here. Any other placement passes only if it uses
        // the default size or its size equals the ad's configured size, so a non-default placement
        // size that differs from the ad's size returns false.
        if (placement.getPlacementAdType() == 1
            || !(AdConfig.AdSize.isDefaultAdSize(placement.getAdSize())
            || placement.getAdSize().equals(advertisement.getAdConfig().getAdSize()))) {
            return false;
        }

        return Vungle.canPlayAd(advertisement);
    }
}
