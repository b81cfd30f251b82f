/*
 * Packs many small callbacks into one class: an instance holds a selector and two captured
 * arguments. Whichever callback interface the instance is used through casts those arguments to
 * the types that callback needs and passes them, together with any call argument, to a helper
 * elsewhere in the program. Only invoke(Object), accept and onComplete read the selector to choose
 * between bodies; every other method ignores it and runs its single body. The creator must
 * therefore match the selector, the argument types and the interface it hands the instance to,
 * because a mismatch shows up as a ClassCastException when the callback fires.
 */
package com.smaato.sdk.banner.widget;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.api.SomaApiContext;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Emitter;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.u_2;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.ad.t_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.fi.NonNullConsumerUtils;
import com.smaato.sdk.video.vast.build.VastResult;
import com.smaato.sdk.video.vast.build.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.lifecycle.DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.HyBid;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.OnCompleteListener2;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.api.data.FetchDemandResult;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.mediation.MediationNativeAdUnit;
import org.prebid.mobile.api.mediation.listeners.OnFetchCompleteListener;
import org.prebid.mobile.api.rendering.DisplayView;
import org.prebid.mobile.api.rendering.VideoView;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;
import org.prebid.mobile.rendering.mraid.methods.CompletedCallBack;
import org.prebid.mobile.rendering.mraid.methods.MraidController;
import org.prebid.mobile.rendering.networking.WinNotifier;
import org.prebid.mobile.rendering.utils.helpers.VisibilityChecker;
import org.prebid.mobile.tasksmanager.TasksManager;

import richmedia.HtmlWebViewLoader;
import richmedia.WebViewLoadCallback;
import richmedia.WebViewLoadResult;

/**
 * Shared callback implementation; the selector picks which callback body runs.
 */
public final class BannerCallbackDispatcher implements Action0, Function1, Action1, NonNullConsumer, DidomiCallable, DeviceInfo.Listener, OnCompleteListener, BidLoader.BidRefreshListener, WinNotifier.WinNotifierListener, CompletedCallBack {
    /**
     * The selector chooses the body only inside the three multi-branch methods, and any value
     * without a case there runs that method's default branch. For example, accept with selector 3
     * runs the VideoClicksParser body.
     */
    public final int selector;
    /**
     * The captured values are final, and their meaning depends on which interface method is
     * called. For example, firstArg is a BannerViewLoader in invoke() but a DisplayView in
     * onResult().
     */
    public final Object firstArg;
    public final Object secondArg;

    public BannerCallbackDispatcher(int selector, Object firstArg, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object apply(Object obj) {
        // Used as a Function1 over WebViewLoadResult values. The captured SomaApiContext travels
        // with each result into the static helper, and the helper's return value is passed back
        // unchanged.
        return com.smaato.sdk.richmedia.ad.a_2.e((com.smaato.sdk.richmedia.ad.a_2) this.firstArg, (SomaApiContext) this.secondArg, (WebViewLoadResult) obj);
    }

    @Override
    public final void call() throws DidomiNotReadyException {
        // This call is declared to throw DidomiNotReadyException, so whoever runs this
        // DidomiCallable has to handle the case where Didomi is not ready.
        DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1.b((Didomi) this.firstArg, (FragmentActivity) this.secondArg);
    }

    @Override
    public final void expandDialogShown() {
        MraidController.a((MraidController) this.firstArg, (MraidController.DisplayCompletionListener) this.secondArg);
    }

    @Override
    public final boolean canPerformRefresh() {
        org.prebid.mobile.api.rendering.BannerView bannerView = (org.prebid.mobile.api.rendering.BannerView) this.firstArg;
        VisibilityChecker visibilityChecker = (VisibilityChecker) this.secondArg;
        boolean canRefresh = false;
        // A set k flag allows one refresh without any checks and is then cleared, so the next call
        // goes through the screen and visibility tests. For example, with k true this call returns
        // true, and a following call with the screen off returns false.
        if (bannerView.k) {
            bannerView.k = false;
        } else {
            // Both values are read before either is tested, so the visibility checker is consulted
            // even when the screen is off.
            boolean isScreenOn = bannerView.g.isScreenOn();
            boolean isVisibleForRefresh = visibilityChecker.isVisibleForRefresh(bannerView);
            // A refresh needs both conditions: the view must pass the checker's refresh-visibility
            // rule and the screen must be on. If either is false, the method returns false.
            if (!isVisibleForRefresh || !isScreenOn) {
                return canRefresh;
            }
        }
        canRefresh = true;
        return canRefresh;
    }

    @Override
    public final void invoke() {
        BannerViewLoader.v((BannerViewLoader) this.firstArg, (BannerView) this.secondArg);
    }

    @Override
    public final void invoke(Object obj) {
        // Selector 2 passes the argument as a Throwable to the rich-media helper, together with
        // the captured ApiAdResponse. Any other selector treats the argument as an Emitter and
        // loads the captured HTML string into a web view.
        switch (this.selector) {
            case 2:
                com.smaato.sdk.richmedia.ad.a_2.c((com.smaato.sdk.richmedia.ad.a_2) this.firstArg, (ApiAdResponse) this.secondArg, (Throwable) obj);
                return;
            default:
                HtmlWebViewLoader htmlLoader = (HtmlWebViewLoader) this.firstArg;
                String str = (String) this.secondArg;
                Emitter emitter = (Emitter) obj;
                // The environment properties and the web view come from the loader's own context,
                // sdk version and factory, and the factory is asked for a web view on every call.
                Context context = htmlLoader.context;
                MraidEnvironmentProperties properties = new MraidEnvironmentProperties.Builder(context.getPackageName(), htmlLoader.sdkVersion).build();
                RichMediaWebView create = htmlLoader.webViewFactory.create(context);
                create.loadData(str, properties);
                // The callback receives the same web view that was just loaded and the emitter
                // passed to invoke, which ties this load to that emitter.
                create.setCallback(new WebViewLoadCallback(create, emitter));
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Selectors 4 to 9 each pick one consumer body, and every other value runs the
        // VideoClicksParser body. The parser cases share one shape: a model builder and a list are
        // captured, and the ParseResult arrives through accept.
        switch (this.selector) {
            case 4:
                com.smaato.sdk.video.ad.s_2 request = (com.smaato.sdk.video.ad.s_2) this.firstArg;
                VastScenario scenario = (VastScenario) this.secondArg;
                Either either = (Either) obj;
                // The api context and presenter-builder listener are unpacked from the captured
                // request and forwarded to the static helper, together with the captured
                // VastScenario and the incoming Either.
                SomaApiContext apiContext = request.a;
                AdPresenterBuilder.Listener presenterListener = request.c;
                t_2.access$200(request.d, either, apiContext, scenario, presenterListener);
                return;
            case 5:
                NonNullConsumerUtils.a((NonNullConsumer) this.firstArg, (NonNullConsumer) this.secondArg, obj);
                return;
            case 6:
                VastTreeBuilder.a((Set) this.firstArg, (NonNullConsumer) this.secondArg, (VastResult) obj);
                return;
            case 7:
                ExtensionParser.c((Extension.Builder) this.firstArg, (List) this.secondArg, (ParseResult) obj);
                return;
            case 8:
                IconParser.g((Icon.Builder) this.firstArg, (List) this.secondArg, (ParseResult) obj);
                return;
            case 9:
                VerificationParser.f((Verification.Builder) this.firstArg, (List) this.secondArg, (ParseResult) obj);
                return;
            default:
                VideoClicksParser.c((VideoClicks.Builder) this.firstArg, (List) this.secondArg, (ParseResult) obj);
                return;
        }
    }

    @Override
    public final void onComplete(ResultCode resultCode) {
        // Selector 13 hands the result code, the captured OnCompleteListener2 and the map to the
        // main thread through TasksManager. Any other selector converts the code for a
        // MediationNativeAdUnit fetch and reports it on the calling thread.
        switch (this.selector) {
            case 13:
                OnCompleteListener2 onCompleteListener2 = (OnCompleteListener2) this.firstArg;
                Map map = (Map) this.secondArg;
                TasksManager.getInstance().executeOnMainThread(new u_2(13, onCompleteListener2, resultCode, map));
                return;
            default:
                MediationNativeAdUnit mediationNativeAdUnit = (MediationNativeAdUnit) this.firstArg;
                OnFetchCompleteListener onFetchCompleteListener = (OnFetchCompleteListener) this.secondArg;
                // getClass() here serves only to throw NullPointerException if the captured unit
                // is null, before any mapping or listener call.
                mediationNativeAdUnit.getClass();
                FetchDemandResult fetchDemandResult;
                // Most codes map to the FetchDemandResult of the same name, but
                // PREBID_SERVER_ERROR becomes SERVER_ERROR. INVALID_NATIVE_REQUEST and any
                // unlisted code are logged and reported as NETWORK_ERROR, so every branch hands
                // the listener an assigned result.
                switch (resultCode) {
                    case SUCCESS:
                        fetchDemandResult = FetchDemandResult.SUCCESS;
                        break;
                    case INVALID_ACCOUNT_ID:
                        fetchDemandResult = FetchDemandResult.INVALID_ACCOUNT_ID;
                        break;
                    case INVALID_CONFIG_ID:
                        fetchDemandResult = FetchDemandResult.INVALID_CONFIG_ID;
                        break;
                    case INVALID_CONTEXT:
                        fetchDemandResult = FetchDemandResult.INVALID_CONTEXT;
                        break;
                    case INVALID_HOST_URL:
                        fetchDemandResult = FetchDemandResult.INVALID_HOST_URL;
                        break;
                    case INVALID_SIZE:
                        fetchDemandResult = FetchDemandResult.INVALID_SIZE;
                        break;
                    case INVALID_AD_OBJECT:
                        fetchDemandResult = FetchDemandResult.INVALID_AD_OBJECT;
                        break;
                    case NO_BIDS:
                        fetchDemandResult = FetchDemandResult.NO_BIDS;
                        break;
                    case PREBID_SERVER_ERROR:
                        fetchDemandResult = FetchDemandResult.SERVER_ERROR;
                        break;
                    case TIMEOUT:
                        fetchDemandResult = FetchDemandResult.TIMEOUT;
                        break;
                    case NETWORK_ERROR:
                        fetchDemandResult = FetchDemandResult.NETWORK_ERROR;
                        break;
                    case INVALID_NATIVE_REQUEST:
                        LogUtil.error("MediationNativeAdUnit", "Invalid native request!");
                        fetchDemandResult = FetchDemandResult.NETWORK_ERROR;
                        break;
                    default:
                        LogUtil.error("MediationNativeAdUnit", "Something went wrong!");
                        fetchDemandResult = FetchDemandResult.NETWORK_ERROR;
                        break;
                }
                onFetchCompleteListener.onComplete(fetchDemandResult);
                return;
        }
    }

    @Override
    public final void onInfoLoaded() {
        // Runs once device info has loaded, passing the captured string and initialisation
        // listener to the HyBid static helper.
        HyBid.a((String) this.firstArg, (HyBid.InitialisationListener) this.secondArg);
    }

    @Override
    public final void onResult() {
        DisplayView displayView = (DisplayView) this.firstArg;
        BidResponse bidResponse = (BidResponse) this.secondArg;
        int viewState = DisplayView.j;
        displayView.getClass();
        // The try covers both branches, so an AdException from creating or loading the VideoView,
        // or from displayView.a, is passed to displayView.c instead of reaching the caller of
        // onResult.
        try {
            if (bidResponse.isVideo()) {
                VideoView videoView = new VideoView(displayView.getContext(), displayView.a);
                // The new VideoView is stored in e before it is configured and loaded, and the
                // later calls go through displayView.e, so they act on this same instance.
                displayView.e = videoView;
                videoView.setVideoViewListener(displayView.i);
                displayView.e.setVideoPlayerClick(true);
                displayView.e.loadAd(displayView.a, bidResponse);
                displayView.addView(displayView.e);
            } else {
                displayView.a(bidResponse);
            }
        } catch (AdException e) {
            displayView.c(e);
        }
    }
}
