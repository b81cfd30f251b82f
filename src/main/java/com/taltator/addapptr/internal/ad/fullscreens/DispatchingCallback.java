/*
 * Adapts many SDK listener and functional interfaces onto one class. Each callback casts the
 * stored target to the type its interface expects and forwards the call, often to a static method
 * that takes the target as its first argument. The int kind matters only in the methods that
 * switch on it, where it picks between alternative target types or actions. Neither field changes
 * after construction. The target's runtime type must match the interface method being invoked, or
 * the cast throws ClassCastException.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.taltator.addapptr.internal.ad.nativeads.GoogleNativeAd;
import com.taltator.addapptr.internal.ad.nativeads.SmartAdServerNativeAd;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.banner.widget.s_2;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.datacollector.d_2;
import com.smaato.sdk.core.dnsbasedresource.DnsBasedResourceCache;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.fi.CheckedRunnable;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.wdullaer.materialdatetimepicker.GravitySnapHelper;
import com.wdullaer.materialdatetimepicker.date.DayPickerView;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper;

import io.piano.analytics.PianoAnalytics;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity;
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.views.CloseableContainer;
import net.pubnative.lite.sdk.vpaid.helpers.SimpleTimer;
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.mediation.MediationBannerAdUnit;
import org.prebid.mobile.api.rendering.DisplayView;
import org.prebid.mobile.api.rendering.InterstitialView;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;
import org.prebid.mobile.rendering.interstitial.DialogEventListener;
import org.prebid.mobile.rendering.loading.VastParserExtractor;
import org.prebid.mobile.rendering.models.CreativeModelMakerBids;
import org.prebid.mobile.rendering.models.CreativeModelsMakerVast;
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker;
import org.prebid.mobile.rendering.models.HTMLCreative;
import org.prebid.mobile.rendering.models.TrackingEvent;
import org.prebid.mobile.rendering.models.internal.MraidEvent;
import org.prebid.mobile.rendering.models.internal.VastExtractorResult;
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult;
import org.prebid.mobile.rendering.mraid.methods.MraidController;
import org.prebid.mobile.rendering.mraid.methods.MraidPlayVideo;
import org.prebid.mobile.rendering.utils.broadcast.local.EventForwardingLocalBroadcastReceiver;
import org.prebid.mobile.rendering.utils.exposure.ViewExposure;
import org.prebid.mobile.rendering.utils.helpers.RefreshTriggered;

public final class DispatchingCallback implements Predicate, NativeAd.OnNativeAdLoadedListener, DialogEventListener, RefreshTriggered, PianoAnalytics.OnGetConfigurationListener, ConnectionStatusWatcher.Callback, CloseableContainer.OnCloseListener, SASNativeAdElement.OnClickListener, GravitySnapHelper.SnapListener, CreativeVisibilityTracker.VisibilityTrackerListener, MraidController.DisplayCompletionListener, MediaVolumeHelper.MediaChangeCallback, VisxAdViewContainer.ModalViewCallback, VastParserExtractor.Listener, SimpleTimer.Listener, HyBidAdvertisingId.Listener, BidLoader.BidRefreshListener, EventForwardingLocalBroadcastReceiver.EventForwardingBroadcastListener, Function1, CheckedRunnable, OnUserEarnedRewardListener, Action0, Action1, NullableSupplier {

    /**
     * Receiver of every forwarded call; it is never reassigned, and each method casts it to its
     * own expected type.
     */
    public final Object target;
    /**
     * Read only by onClose, test, both invoke methods and onClosed; every other callback ignores
     * it.
     */
    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClose() {
        // Kind 20 dismisses an interstitial activity; any other kind assumes a rewarded activity,
        // so an interstitial target given the wrong kind fails at the cast.
        switch (kind) {
            case 20:
                ((HyBidInterstitialActivity) target).dismiss();
                return;
            default:
                ((HyBidRewardedActivity) target).dismiss();
        }
    }

    @Override
    public final void onFinish() {
        // Hands the timer finish to a static method on the VAST view controller held as target.
        ViewControllerVast.c((ViewControllerVast) target);
    }

    @Override
    public final void onEvent(final String name) {
        final DisplayView displayView = (DisplayView) target;
        int i = DisplayView.j;
        // Dereferencing the target first makes a null target throw NullPointerException before the
        // event name is examined.
        displayView.getClass();
        // Comparing from the constant side tolerates a null name; any name other than the
        // browser-close broadcast is ignored.
        if ("org.prebid.mobile.rendering.browser.close".equals(name)) {
            displayView.b();
        }
    }

    @Override
    public final void onHyBidAdvertisingIdFinish(String str, Boolean bool) {
        DeviceInfo.a((DeviceInfo) target, str, bool);
    }

    @Override
    public final void onResult(VastExtractorResult vastExtractorResult) {
        final CreativeModelMakerBids creativeModelMakerBids = (CreativeModelMakerBids) target;
        creativeModelMakerBids.getClass();
        String identifier = vastExtractorResult.getLoadIdentifier();
        // A failed extraction reports its exception with the load identifier and returns, so no
        // models are made for it.
        if (vastExtractorResult.hasException()) {
            creativeModelMakerBids.a.onFailedToLoadAd(vastExtractorResult.getAdException(), identifier);
            return;
        }
        // Each successful result gets a fresh maker tagged with the same load identifier, which
        // then builds models from the parsed VAST response array.
        CreativeModelsMakerVast creativeModelsMakerVast = new CreativeModelsMakerVast(identifier, creativeModelMakerBids.a);
        creativeModelsMakerVast.makeModels(creativeModelMakerBids.c, vastExtractorResult.getVastResponseParserArray());
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        DFPFullscreen.o((DFPFullscreen) target, rewardItem);
    }

    @Override
    public final void handleRefresh() {
        BidLoader bidLoader = (BidLoader) target;
        // Checks run in order. A missing configuration or a missing refresh listener only logs an
        // error and schedules nothing. A listener that refuses refresh reschedules the timer
        // instead of loading. load() runs only when all three checks pass.
        if (bidLoader.b == null) {
            LogUtil.error("BidLoader", "handleRefresh(): Failure. AdConfiguration is null");
        } else if (bidLoader.f == null) {
            LogUtil.error("BidLoader", "RefreshListener is null. No refresh or load will be performed.");
        } else if (!bidLoader.f.canPerformRefresh()) {
            LogUtil.debug("BidLoader", "handleRefresh(): Loading skipped, rescheduling timer. View is not visible.");
            bidLoader.setupRefreshTimer();
        } else {
            LogUtil.debug("BidLoader", "refresh triggered: load() being called ");
            bidLoader.load();
        }
    }

    @Override
    public final void onEvent(DialogEventListener.EventType EventType) {
        InterstitialView.a((InterstitialView) target, EventType);
    }

    @Override
    public final boolean canPerformRefresh() {
        return MediationBannerAdUnit.a((MediationBannerAdUnit) target);
    }

    @Override
    public final Object apply(Object obj) {
        return BannerViewLoader.C((s_2) target, (AdRequest) obj);
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 10 tests ad markup against the cached UbId, kind 12 filters trackings, and any
        // other kind defers to the VAST event tracker.
        switch (kind) {
            case 10:
                return UbCache.b((UbId) target, (AdMarkup) obj);
            case 12:
                // Keeps only trackings not yet in the holder's list: with the list holding A, A
                // yields false and B yields true.
                return !((tracking.TrackingHolder) target).trackings.contains((Tracking) obj);
            default:
                return VastEventTracker.c((VastEventTracker) target, (Tracking) obj);
        }
    }

    @Override
    public final void invoke() {
        // Kind 5 triggers the DNS resource cache's static handler; any other kind runs the target
        // as a plain Runnable on the calling thread.
        switch (kind) {
            case 5:
                DnsBasedResourceCache.b((DnsBasedResourceCache) target);
                return;
            default:
                ((Runnable) target).run();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 6 stores the emitted value in the AtomicReference, replacing any earlier one.
        // Otherwise the value must be a Throwable, whose message is logged under the core domain
        // with no format arguments.
        switch (kind) {
            case 6:
                ((AtomicReference) target).set(obj);
                return;
            default:
                com.smaato.sdk.core.repository.d_2 repository = (com.smaato.sdk.core.repository.d_2) target;
                repository.a.error(LogDomain.CORE, ((Throwable) obj).getMessage(), new Object[0]);
        }
    }

    @Override
    public final Object get() {
        d_2 collector = (d_2) target;
        collector.getClass();
        // A new WebView is constructed on every call solely to read its settings' user-agent
        // string; the result is not cached here.
        return new WebView(collector.a).getSettings().getUserAgentString();
    }

    @Override
    public final void onConnectionStateChanged() {
        NetworkStateMonitor.c((NetworkStateMonitor) target);
    }

    /**
     * Closes the target; an IOException from close propagates to whoever runs this
     * CheckedRunnable.
     */
    @Override
    public final void run() throws IOException {
        ((Closeable) target).close();
    }

    @Override
    public final void onNativeAdClick(String str, SASNativeAdElement sASNativeAdElement) {
        SmartAdServerNativeAd.l((SmartAdServerNativeAd) target, str, sASNativeAdElement);
    }

    @Override
    public final void onVisibilityChanged(VisibilityTrackerResult visibilityTrackerResult) {
        HTMLCreative hTMLCreative = ((HTMLCreative) target);
        hTMLCreative.getClass();
        boolean isVisible = visibilityTrackerResult.isVisible();
        boolean shouldFireImpression = visibilityTrackerResult.shouldFireImpression();
        ViewExposure viewExposure = visibilityTrackerResult.getViewExposure();
        // An impression is tracked only when the result both requests one and reports the view
        // visible; a requested impression on a hidden view is dropped.
        if (shouldFireImpression && isVisible) {
            LogUtil.debug("HTMLCreative", "Impression fired");
            hTMLCreative.getCreativeModel().trackDisplayAdEvent(TrackingEvent.Events.IMPRESSION);
        }
        // Focus and exposure are pushed to the creative view on every change, whether or not an
        // impression fired.
        hTMLCreative.getCreativeView().onWindowFocusChanged(isVisible);
        hTMLCreative.getCreativeView().onViewExposureChange(viewExposure);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        GoogleNativeAd.l((GoogleNativeAd) target, nativeAd);
    }

    /**
     * Passes the configuration value straight to the target's privacy-id listener as the privacy
     * id.
     */
    @Override
    public final void onGetConfiguration(String str) {
        ((PianoAnalytics.OnGetPrivacyIdListener) target).onGetPrivacyId(str);
    }

    @Override
    public final void onClosed() {
        // Kind 16 closes the expand modal; every other kind assumes the interstitial activity.
        switch (kind) {
            case 16:
                ((VisxExpandAdModalActivity) target).a();
                return;
            default:
                ((VisxInterstitialActivity) target).a();
                return;
        }
    }

    @Override
    public final void onSnap(int i) {
        DayPickerView.OnPageListener onPageListener = ((DayPickerView) target).E0;
        // Without a registered page listener the snapped position is simply dropped.
        if (onPageListener != null) {
            onPageListener.onPageChanged(i);
        }
    }

    @Override
    public final void onDisplayCompleted() {
        MraidEvent mraidEvent = (MraidEvent) target;
        // Each display completion creates a new video player and starts playback with the event's
        // action helper.
        new MraidPlayVideo().playVideo(mraidEvent.mraidActionHelper);
    }

    @Override
    public final void onVolumeChange() {
        VisxAdSDKManager visxAdSDKManager = (VisxAdSDKManager) target;
        VisxAdView visxAdView = visxAdSDKManager.q;
        // Volume changes are ignored unless both the ad view and the context are set.
        if (visxAdView != null) {
            Context context = visxAdSDKManager.m;
            if (context != null) {
                // Sends the volume into the ad as an MRAID script call; a helper result of 50
                // yields mraid.audioVolumeChange(50);.
                visxAdView.c("mraid.audioVolumeChange(" + MediaVolumeHelper.a(context, visxAdSDKManager) + ");");
            }
        }
    }
}
