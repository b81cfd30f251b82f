/*
 * Lets one class stand in for many small callbacks. The creator fixes a kind number and two
 * objects. Each later accept call casts those objects and the accepted value to the types that
 * kind expects. It then either calls a static helper on a module, widget or parser class, or runs
 * a short action inline, such as a browser redirect, cancelling a delayed runnable or reporting an
 * impression. The fields never change after construction; side effects land only on the objects
 * passed in.
 */
package app.ad;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.h_2;
import com.smaato.sdk.core.ad.m_2;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.notifier.StandardTimer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.v;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;

import java.util.HashMap;
import java.util.List;

import browser.BrowserComponents;
import browser.BrowserHolder;
import browser.BrowserModel;
import presenter.ImpressionTarget;
import richmedia.callbacks.RichMediaHolder;
import tasks.DelayedTask;

/**
 * {@link Consumer} that forwards to one of several callbacks selected by {@code kind},
 * passing the stored target and argument together with the accepted value.
 */
public final class SwitchConsumer implements Consumer {

    /**
     * Selects the branch in accept. Values 0 to 27 have their own cases, and any other value is
     * treated as a beacon-tracker call, with the casts failing if the stored objects do not match.
     */
    public final int kind;

    /**
     * In most branches this is the object acted on. In cases 11, 17, 21, 24 and 27 it is only the
     * first data value handed to a helper or listener.
     */
    public final Object target;
    /**
     * Second captured value, placed after the target in every call; its type also depends on kind.
     */
    public final Object argument;

    public SwitchConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object second) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;
        // The accepted value is always used last: either as the third value handed to a helper or
        // as the listener or view that receives the call.
        final Object first = second;
        switch (kind) {
            case 0:
                BannerCsmModuleInterface.e((BannerCsmModuleInterface)target, (AdPresenterNameShaper)argument, (DiRegistry)first);
                return;
            case 1:
                BannerView.g((BannerView)target, (BannerError)argument, (BannerView.EventListener)first);
                return;
            case 2:
                BannerViewLoader.F((BannerViewLoader)target, (AdPresenter)argument, (AdPresenter)first);
                return;
            case 3:
                AdLoader.c((AdLoader)target, (Exception)argument, (AdLoader.Listener)first);
                return;
            case 4:
                AdLoader.d((AdLoader)target, (m_2)argument, (AdLoader.Listener)first);
                return;
            case 5:
                // The listener passed to accept receives the field a of the stored target together
                // with the presenter captured at creation.
                h_2 adLoadSuccess = (h_2)target;
                AdPresenter adPresenter = (AdPresenter)argument;
            {
                ((AdLoader.Listener)first).onAdLoadSuccess(adLoadSuccess.a, adPresenter);
            }
            return;
            // The debug log runs before the url null check, so the redirect is logged even if the
            // checks then fail. The model's url is stored before the web view is asked to load it,
            // keeping model.url equal to the page that was requested.
            case 6: {
                BrowserHolder browserHolder = (BrowserHolder)target;
                String url = (String)argument;
                BrowserComponents components = browserHolder.components;
                components.logger.debug(LogDomain.BROWSER, "Redirecting to other url: %s", url);
                BrowserModel model = components.model;
                Objects.requireNonNull(url, "Parameter url cannot be null for BrowserModel::load");
                model.url = url;
                Objects.requireNonNull(model.webView).loadUrl(url);
                return;
            }
            // The intent is dereferenced for the log message before the browser view hands it to
            // another app.
            case 7: {
                BrowserHolder browserHolder = (BrowserHolder)target;
                Intent intent = (Intent)argument;
                BrowserView browserView = (BrowserView)first;
                browserHolder.components.logger.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", intent.toString());
                browserView.redirectToExternalApp(intent);
                return;
            }
            case 8:
                OMVideoViewabilityTracker.a((OMVideoViewabilityTracker)target, (VideoProps)argument, (MediaEvents)first);
                return;
            case 9:
                // Both steps are needed. Removing the callback alone would leave pendingRunnable
                // pointing at a runnable that will no longer run. Clearing the reference alone
                // would leave the runnable queued on the handler.
                DelayedTask delayedTask = (DelayedTask)target;
                Handler handler = (Handler)argument;
                Runnable runnable = (Runnable)first;
                {
                    handler.removeCallbacks(runnable);
                    delayedTask.pendingRunnable = null;
                }
                return;
            case 10:
                StandardTimer.a((StandardTimer)target, (Handler)argument, (Runnable)first);
                return;
            case 11:
                BaseWebViewClient.e((WebResourceError)target, (WebResourceRequest)argument, (BaseWebViewClient.WebViewClientCallback)first);
                return;
            case 12:
                // The error goes to the listener given as the accepted value, paired with the ad
                // captured at creation.
                InterstitialAd interstitialAd = (InterstitialAd)target;
                InterstitialError interstitialError = (InterstitialError)argument;
            {
                ((EventListener)first).onAdError(interstitialAd, interstitialError);
            }
            return;
            case 13:
                InterstitialCsmModuleInterface.d((InterstitialCsmModuleInterface)target, (AdPresenterNameShaper)argument, (DiRegistry)first);
                return;
            case 14:
                RewardedCsmModuleInterface.d((RewardedCsmModuleInterface)target, (AdPresenterNameShaper)argument, (DiRegistry)first);
                return;
            case 15:
                // The listener hears about the impression before the viewability tracker records
                // it. Nothing here guards against repeats, so each call reports another impression
                // to both.
                ImpressionTarget impressionTarget = (ImpressionTarget)target;
                OMWebViewViewabilityTracker oMWebViewViewabilityTracker = (OMWebViewViewabilityTracker)argument;
                ((InterstitialAdPresenter.Listener)first).onAdImpressed(impressionTarget);
                oMWebViewViewabilityTracker.trackImpression();
                return;
            case 16:
                RichMediaHolder richMediaHolder = (RichMediaHolder)target;
                MraidOrientationProperties mraidOrientationProperties = (MraidOrientationProperties)argument;
            {
                // The accepted value must be a RichMediaAdContentView; its context is what the
                // orientation manager uses to apply the properties.
                View view = (RichMediaAdContentView)first;
                richMediaHolder.presenter.orientationManager.applyOrientationProperties(view.getContext(), mraidOrientationProperties);
            }
            return;
            case 17:
                // Both captured values are rectangles. They are combined into one new
                // ResizeParams, target first, and that object is given to the listener.
                final Rect maxRect = (Rect)target;
                final Rect rect = (Rect)argument;
                Consumer<ResizeParams> resizeListener = (Consumer<ResizeParams>)first;
                resizeListener.accept(new ResizeParams(maxRect, rect));
                return;
            case 18:
                RichMediaHolder richMediaHolder2 = (RichMediaHolder)target;
                // The expand properties are read when accept runs, not when the consumer is
                // created, so the listener sees the current values.
                String str = (String)argument;
                ((BiConsumer)first)
                        .accept(str, richMediaHolder2.presenter.mraidJsProperties.getExpandProperties());
                return;
            case 19:
            {
                RichMediaAdContentView.b((RichMediaAdContentView)target, (RichMediaWebView)argument, (ResizeParams)first);
                return;
            }
            case 20:
                // The URL string goes to the callback together with the clicked field reached
                // through the stored target.
                v clickSource = (v)target;
                String str2 = (String)argument;
                ((RichMediaWebView.Callback)first).handleMraidUrl(str2, clickSource.a.clicked);
                return;
            case 21: {
                // Here the target is a map, not an object with behaviour; the helper receives it
                // with the verification and the accepted script resource.
                VerificationResourceMapper.a((HashMap)target, (Verification)argument, (JavaScriptResource)first);
                return;
            }
            case 22:
                VideoModuleInterface.Y((VideoModuleInterface)target, (AdPresenterNameShaper)argument, (DiRegistry)first);
                return;
            case 23:
                // Cases 23 to 27 pass a list, builder or string captured at creation, plus the
                // accepted error, consumer or parse result, to a static parser helper.
                ArrayXmlClassParser.b((ArrayXmlClassParser)target, (List)argument, (Exception)first);
                return;
            case 24:
                RegistryXmlParser.a((String)target, (Exception)argument, (Consumer)first);
            return;
            case 25:
                VastBeaconParser.a((VastBeaconParser)target, (List)argument, (Exception)first);
                return;
            case 26:
                VerificationParser.c((Verification.Builder)target, (List)argument, (ParseResult)first);
            return;
            case 27:
                VerificationParser.d((List)target, (List)argument, (ParseResult)first);
                return;
            // Reached for kind 28 and any other unlisted value, so all of them are routed to the
            // beacon tracker.
            default: {
                VastBeaconTracker.a((VastBeaconTracker)target, (VastBeaconEvent)argument, (Exception)first);
                return;
            }
        }
    }
}
