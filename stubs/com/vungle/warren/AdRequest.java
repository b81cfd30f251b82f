// Stand-in for com.vungle.warren.AdRequest of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.vungle.warren.model.admarkup.AdMarkup;

public class AdRequest {
    private final String placementId;
    private final AdMarkup adMarkup;
    private final boolean isExplicit;

    public AdRequest(String placementId, AdMarkup adMarkup, boolean isExplicit) {
        this.placementId = placementId;
        this.adMarkup = adMarkup;
        this.isExplicit = isExplicit;
    }

    public String getPlacementId() { return placementId; }

    public String getEventId() { return adMarkup != null ? adMarkup.getEventId() : null; }
}
