/*
 * Bundles the link handler and the VAST event and beacon tracker creators, with each reference
 * checked for null once in the constructor so later users can read the fields directly.
 */
package app.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

public final class TrackingConfig {

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final VastEventTrackerCreator eventTrackerCreator;
    @NonNull
    public final VastBeaconTrackerCreator beaconTrackerCreator;

    /**
     * Final and assigned only in the constructor, so callers reading it never see it change over
     * an instance's life.
     */
    public final boolean active;

    /**
     * Creates a new {@link TrackingConfig}; tracking is always active.
     */
    public TrackingConfig(@NonNull LinkHandler linkHandler,
                   @NonNull VastEventTrackerCreator eventTrackerCreator,
                   @NonNull VastBeaconTrackerCreator beaconTrackerCreator) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.active = true;
    }
}
