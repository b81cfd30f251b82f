/*
 * Repository load callback that stores the given ad size on the loaded placement and saves it
 * through the ad loader's repository.
 */
package com.vungle.warren;

import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;

public final class PlacementAdSizeUpdater implements Repository.LoadCallback<Placement> {

    public final AdLoader adLoader;
    public final AdConfig.AdSize adSize;

    public PlacementAdSizeUpdater(AdLoader adLoader, AdConfig.AdSize adSize) {
        this.adLoader = adLoader;
        this.adSize = adSize;
    }

    @Override
    public void onLoaded(Placement loadedPlacement) {
        // Early exit if there is no need to update the placement ad size
        if (loadedPlacement == null || !loadedPlacement.isMultipleHBPEnabled() || loadedPlacement.getPlacementAdType() != 1 || loadedPlacement.getAdSize() == adSize) {
            return;
        }

        loadedPlacement.setAdSize(adSize);
        adLoader.repository.save(loadedPlacement, null, false);
    }

}
