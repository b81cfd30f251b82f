// Stand-in for com.smaato.sdk.image.ad.StaticImageAdPresenter (renamed, obfuscated) of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.image.ad;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;

/**
 * The image ad's presenter as app.vertical.radio.ClickDispatcher reads it on a click: a = its logger,
 * b = its interactor, d = the background detector.
 */
public class StaticImageAdPresenter {
    public final Logger a;
    public final ImageAdInteractor b;
    public final AppBackgroundDetector d;

    public StaticImageAdPresenter(Logger a, ImageAdInteractor b, AppBackgroundDetector d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }
}
