/*
 * Bundles an integer selector with a target and an argument, so one Runnable type can carry many
 * different deferred calls. When run is called, it switches on index, casts target and argument to
 * the types that branch expects, and makes exactly one call. Callers build it through the
 * constructor and post it wherever Runnables are accepted. The two objects must match the types
 * for the chosen index, or the cast throws ClassCastException. Index 29, and any index outside 0
 * to 28, reaches the default branch.
 */
package app.ads.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltator.addapptr.AATKitReward;
import com.taltator.addapptr.internal.ad.Ad;
import com.taltator.addapptr.internal.ad.banners.RubiconBanner;
import com.taltator.addapptr.internal.ad.banners.RubiconBanner$createListener$1;
import com.taltator.addapptr.internal.googleadapter.AddapptrNativeImage;
import com.taltator.addapptr.internal.module.Utils;
import com.ogury.ed.internal.cw;
import com.ogury.ed.internal.hk_2;
import com.ogury.ed.internal.lk_2;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.flow.u_2;
import com.smaato.sdk.core.flow.y_2;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.network.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.image.ad.StaticImageAdPresenter;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridge;
import com.zendelia.visx.sdk.mraid.close.CloseHandler;
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties;
import com.zendelia.visx.sdk.util.ExpirationTimeoutUtil;
import com.zendelia.visx.sdk.util.display.SizeManager;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.events.Event;
import io.didomi.sdk.j5_2;
import io.didomi.sdk.kd_2;
import io.didomi.sdk.mg_2;
import io.didomi.sdk.og;
import io.didomi.sdk.s2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.callbacks.CallbackDispatcher;
import app.imagead.ImageAdAction;
import app.network.HttpCall;
import app.richmedia.VisibilityCallback;
import app.tasks.TaskCallback;
import app.tracker.VisibilityTarget;

/**
 * Runs one of several deferred SDK actions, selected by index.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 to 28 each have a case, and every other value, negatives
     * included, goes to the default.
     */
    public final int index;
    /**
     * Second operand of the selected call; case 14 passes it on without a cast, every other branch
     * casts it.
     */
    public final Object argument;
    /**
     * Usually the receiver or first operand, but in cases 3 and 5 it is a String, and in case 13
     * it is the Context.
     */
    public final Object target;

    /**
     * Each branch returns right after its call, so one invocation performs one action; only case
     * 10 catches exceptions, and all others propagate to whoever runs this.
     */
    public final void run() {
        switch (this.index) {
            case 0:
                Ad.j((Ad) this.target, (AATKitReward) this.argument);
                return;
            case 1:
                RubiconBanner$createListener$1.a((RubiconBanner) this.target, (String) this.argument);
                return;
            case 2:
                AddapptrNativeImage.a((AddapptrNativeImage) this.target, (Bitmap) this.argument);
                return;
            case 3:
                Utils.e((String) this.target, (ImageView) this.argument);
                return;
            case 4:
                cw.b((cw) this.target, (lk_2) this.argument);
                return;
            case 5:
                hk_2.c((String) this.target, (hk_2) this.argument);
                return;
            case 6:
                // Argument order is reversed here: the error goes first and the view second.
                BannerView.b((BannerError) this.argument, (BannerView) this.target);
                return;
            case 7:
                BannerViewLoader.f((BannerViewLoader) this.target, (AdPresenter) this.argument);
                return;
            case 8:
                AppBackgroundAwareHandler.b((AppBackgroundAwareHandler) this.target, (Runnable) this.argument);
                return;
            case 9:
                // Subscribes the argument to the flow held in the target's field b.
                u_2 subscribeFlow = (u_2) this.target;
                y_2 subscriber = (y_2) this.argument;
                subscribeFlow.b.subscribe(subscriber);
                return;
            case 10: {
                // Executes the call and reports the first IOException in the cause chain on failure.
                HttpCall httpCall = (HttpCall) this.target;
                Callback callback = (Callback) this.argument;
                // Set once a response exists, so failures of the call itself go to onFailure,
                // while exceptions from onResponse or close are rethrown rather than reported as
                // network failures.
                boolean delivered = false;
                try {
                    Response response = httpCall.call();
                    delivered = true;
                    try {
                        callback.onResponse(httpCall, response);
                    } catch (Throwable e) {
                        // If the callback throws, the response is still closed, and any close
                        // error is attached as suppressed so the callback's exception stays the
                        // primary one.
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    response.close();
                    return;
                } catch (Exception e) {
                    // Checked exceptions are wrapped because run cannot declare them; runtime
                    // exceptions are rethrown as they are.
                    if (delivered) {
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        throw new RuntimeException(e);
                    }
                    Throwable cause = e;
                    IOException ioException;
                    // Walks up getCause: a RuntimeException wrapping an IOException reports that
                    // IOException, and a chain without one ends at null and reports a new
                    // IOException whose cause reads Unknown Error.
                    while (true) {
                        if (cause == null) {
                            ioException = new IOException(new Throwable("Unknown Error"));
                            break;
                        }
                        if (cause instanceof IOException) {
                            ioException = (IOException) cause;
                            break;
                        }
                        cause = cause.getCause();
                    }
                    callback.onFailure(httpCall, ioException);
                    return;
                }
            }
            case 11:
                SimpleHttpClient.a((SimpleHttpClient) this.target, (String[]) this.argument);
                return;
            case 12:
                VisibilityTracker.a((VisibilityTracker) this.target, (VisibilityTarget) this.argument);
                return;
            case 13:
                Intents.a((Context) this.target, (Intent) this.argument);
                return;
            case 14:
                TaskCallback.deliver((TaskCallback) this.target, this.argument);
                return;
            case 15:
                StaticImageAdPresenter staticImageAdLoader = (StaticImageAdPresenter) this.target;
                AtomicReference atomicReference = (AtomicReference) this.argument;
                // Logs the invalid-url error first; each Objects.onNotNull call then skips its
                // action when the value it receives is null, including when the atomic reference
                // is empty.
                LogDomain logDomain = LogDomain.AD;
                Object[] args = new Object[0];
                staticImageAdLoader.a.error(logDomain, "The url seems to be invalid", args);
                Objects.onNotNull(staticImageAdLoader.g, new ImageAdAction(staticImageAdLoader, 5));
                Objects.onNotNull((StaticImageAdContentView) atomicReference.get(), new CallbackDispatcher(7));
                return;
            case 16:
                ((EventListener) this.target).onAdFailedToLoad((InterstitialRequestError) this.argument);
                return;
            case 17:
                com.smaato.sdk.rewarded.csm.a_2 rewardedCsmAdRelay = (com.smaato.sdk.rewarded.csm.a_2) this.target;
                RewardedCsmAdPresenter rewardedCsmAdPresenter = (RewardedCsmAdPresenter) this.argument;
                // release runs before onAdClosed is sent to the ad's event listener, so the
                // listener sees the presenter already released.
                rewardedCsmAdPresenter.release();
                RewardedCsmAdImpl rewardedCsmAdImpl = rewardedCsmAdRelay.a;
                rewardedCsmAdImpl.eventListener.onAdClosed(rewardedCsmAdImpl);
                return;
            case 18:
                RichMediaVisibilityTracker.a((RichMediaVisibilityTracker) this.target, (VisibilityCallback) this.argument);
                return;
            case 19:
                VastElementView.g((VastElementView) this.target, (String) this.argument);
                return;
            case 20:
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
                Boolean[] boolArr = (Boolean[]) this.argument;
                // Stores an intermediate value in c and then the adjusted value, and passes the
                // final c to onValueSelected; only the first Boolean is read, so an empty array
                // throws ArrayIndexOutOfBoundsException.
                radialPickerLayout.v = true;
                int value = radialPickerLayout.b(radialPickerLayout.x, boolArr[0], false);
                radialPickerLayout.c = value;
                int newValue = radialPickerLayout.e(value, radialPickerLayout.getCurrentItemShowing());
                radialPickerLayout.c = newValue;
                radialPickerLayout.d(newValue, true, radialPickerLayout.getCurrentItemShowing());
                radialPickerLayout.e.onValueSelected(radialPickerLayout.c);
                return;
            case 21:
                VisxAdView visxAdView = (VisxAdView) this.target;
                String script = (String) this.argument;
                String tag = VisxAdView.a;
                // Runs the script in the ad's web view by loading it as a javascript: URL.
                visxAdView.loadUrl("javascript:" + script);
                return;
            case 22:
                JavaScriptBridge javaScriptBridge = (JavaScriptBridge) this.target;
                String position = (String) this.argument;
                // Applies two settings to the same object, field a: first the close-button
                // position parsed from the string, then the negation of the bridge's flag c.
                CloseHandler.a(EnhancedMraidProperties.CloseButtonPosition.a(position), javaScriptBridge.a);
                CloseHandler.a(!javaScriptBridge.c, javaScriptBridge.a);
                return;
            case 23:
                ExpirationTimeoutUtil.a((InternalActionTrackerImpl) this.target, (VisxAdSDKManager) this.argument);
                return;
            case 24:
                SizeManager.a((VisxAdSDKManager) this.target, (ViewGroup.LayoutParams) this.argument);
                return;
            case 25:
                Didomi.b((Didomi) this.target, (String) this.argument);
                return;
            case 26:
                j5_2.b((j5_2) this.target, (Event) this.argument);
                return;
            case 27:
                kd_2.y((View) this.target, (s2) this.argument);
                return;
            case 28:
                mg_2.c((mg_2) this.target, (Vendor) this.argument);
                return;
            default:
                // Catches index 29 and any other value not listed above.
                og.d((View) this.target, (io.didomi.sdk.a_2) this.argument);
                return;
        }
    }

    /**
     * Parameters come as target then argument; the index fixed here decides which types both must
     * have when run executes.
     */
    public ActionRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }
}
