// Stand-in for com.vungle.warren.model.Placement of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.model;

import com.vungle.warren.AdConfig;

public class Placement {
    private final String id;
    /**
     * Only adSize can change here; the SDK fills the rest from placement JSON.
     */
    private boolean valid = true;
    private boolean multipleHBPEnabled;
    private int placementAdType;
    private boolean autoCached;
    private AdConfig.AdSize adSize = AdConfig.AdSize.VUNGLE_DEFAULT;

    public Placement(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public boolean isValid() { return valid; }

    public boolean isMultipleHBPEnabled() { return multipleHBPEnabled; }

    public int getPlacementAdType() { return placementAdType; }

    public boolean isAutoCached() { return autoCached; }

    public AdConfig.AdSize getAdSize() { return adSize; }

    public void setAdSize(AdConfig.AdSize adSize) { this.adSize = adSize; }
}
