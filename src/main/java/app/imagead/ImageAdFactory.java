/*
 * Turns an ImageAdInteractor into a new presenter on each apply call. The constructor that ran
 * fixes the kind. Kind 0 builds a_2 with the OMImageViewabilityTracker, and kind 1 builds
 * StaticImageAdPresenter with a Timer. The logger, visibility tracker creator and background
 * detector are shared by both kinds. The source field holds the object that only one kind uses.
 */
package app.imagead;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ad.a_2;
import com.smaato.sdk.image.ad.StaticImageAdPresenter;

public final class ImageAdFactory implements Function {
    public final int kind;
    public final Logger logger;
    public final VisibilityTrackerCreator creator;
    public final AppBackgroundDetector detector;
    /**
     * Holds an OMImageViewabilityTracker for kind 0 or a Timer for kind 1. Apply casts it to
     * match, so it must agree with kind.
     */
    public final Object source;

    /**
     * This constructor always sets kind 0.
     */
    public ImageAdFactory(Logger logger, VisibilityTrackerCreator visibilityTrackerCreator, AppBackgroundDetector appBackgroundDetector, OMImageViewabilityTracker oMImageViewabilityTracker) {
        this.kind = 0;
        this.logger = logger;
        this.creator = visibilityTrackerCreator;
        this.detector = appBackgroundDetector;
        this.source = oMImageViewabilityTracker;
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Object source = this.source;
        switch (i) {
            case 0:
                // a_2 takes the detector, then the logger, then the tracker and creator.
                // StaticImageAdPresenter below puts the creator before the Timer.
                return new a_2(this.detector, this.logger, (OMImageViewabilityTracker) source, this.creator, (ImageAdInteractor) obj);
            // Only kind 1 reaches this branch, because the constructors set no other value.
            default:
                return new StaticImageAdPresenter(this.detector, this.logger, this.creator, (Timer) source, (ImageAdInteractor) obj);
        }
    }

    /**
     * Kind 1: source holds the Timer and apply builds a StaticImageAdPresenter. Its parameter order differs from the
     * kind 0 constructor.
     */
    public ImageAdFactory(Logger logger, VisibilityTrackerCreator visibilityTrackerCreator, Timer timer, AppBackgroundDetector appBackgroundDetector) {
        this.kind = 1;
        this.logger = logger;
        this.creator = visibilityTrackerCreator;
        this.source = timer;
        this.detector = appBackgroundDetector;
    }
}
