/*
 * Builds image-ad presenter builders on top of b_2. The two constructors differ only in the
 * ImageAdFactory they create and pass as the superclass's last argument. The first wraps an
 * OMImageViewabilityTracker, so that factory builds a_2 instances. The second wraps a Timer, so it
 * builds StaticImageAdPresenter instances. The VisibilityTrackerCreator and AppBackgroundDetector
 * go only into the factory, and the superclass gets the logger, parser, resource loader, violation
 * utilities and the passed Function.
 */
package app.imagead;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.image.ad.ImageAdPresenterBuilderAdQualityViolationUtils;
import com.smaato.sdk.image.ad.ImageAdResponseParser;
import com.smaato.sdk.image.ad.b_2;

public final class ImageAdBuilder extends b_2 {
    /**
     * The parameter order here differs from the superclass's. For example, the Function is second
     * here but fifth in the super call.
     */
    public ImageAdBuilder(Logger logger, Function function, ImageAdResponseParser imageAdResponseParser, VisibilityTrackerCreator visibilityTrackerCreator, ResourceLoader resourceLoader, AppBackgroundDetector appBackgroundDetector, ImageAdPresenterBuilderAdQualityViolationUtils imageAdPresenterBuilderAdQualityViolationUtils, OMImageViewabilityTracker oMImageViewabilityTracker) {
        // The kind 0 factory is made here, with the OM tracker as its source.
        super(logger, imageAdResponseParser, resourceLoader, imageAdPresenterBuilderAdQualityViolationUtils, function, new ImageAdFactory(logger, visibilityTrackerCreator, appBackgroundDetector, oMImageViewabilityTracker));
    }

    public ImageAdBuilder(Logger logger, Function function, ImageAdResponseParser imageAdResponseParser, VisibilityTrackerCreator visibilityTrackerCreator, Timer timer, ResourceLoader resourceLoader, AppBackgroundDetector appBackgroundDetector, ImageAdPresenterBuilderAdQualityViolationUtils imageAdPresenterBuilderAdQualityViolationUtils) {
        // The Timer goes to the kind 1 ImageAdFactory, so its apply yields StaticImageAdPresenter instead of a_2.
        super(logger, imageAdResponseParser, resourceLoader, imageAdPresenterBuilderAdQualityViolationUtils, function, new ImageAdFactory(logger, visibilityTrackerCreator, timer, appBackgroundDetector));
    }
}
