package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class PlacementAvailability {

  public final Marker storage;

  public PlacementAvailability(Marker storage) {
    this.storage = storage;
  }

  /**
   * Checks whether the stored cooldown entry of the given placement has state 1 and has not
   * expired yet.
   * @param placementId Placement to check, must not be null.
   * @return Whether such an entry exists.
   */
  public boolean isPlacementReady(@NonNull String placementId) {
    NullChecks.requireNonNullWithMessage(placementId, "placement ID must not be null");
    CacheKey cooldown = storage.loadCooldown(placementId);
    // The timestamp is compared with wall-clock milliseconds, so it must be stored as an absolute
    // time, not a duration.
    return cooldown != null && cooldown.density == 1 && cooldown.timestamp > System.currentTimeMillis();
  }
}
