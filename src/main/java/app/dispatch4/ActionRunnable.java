/*
 * Performs one of many small ad and UI actions, chosen by an integer kind, so that a single
 * Runnable type can stand for many different deferred steps. The constructor stores the kind and
 * the target object. run casts the target to the type that kind expects and then acts on it, so a
 * target of the wrong type fails with ClassCastException only when run executes. Kinds 0 through
 * 24 each have their own case, and any other value, including a negative one, falls to the
 * default, which treats the target as a PrebidWebViewBase.
 */
package app.dispatch4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.k_2;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.effect.CompanionHandler;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

import java.util.Iterator;

import app.vast.player.CompanionListener;
import app.vast.player.EventNotifier;
import app.vast.player.PresenterHolder;

import browser.NavigationButtons;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;
import net.pubnative.lite.sdk.views.HyBidAdView;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.core.R;
import org.prebid.mobile.rendering.loading.CreativeFactory;
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker;
import org.prebid.mobile.rendering.models.HTMLCreative;
import org.prebid.mobile.rendering.models.TrackingEvent;
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerOption;
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult;
import org.prebid.mobile.rendering.mraid.methods.MraidResize;
import org.prebid.mobile.rendering.utils.exposure.ViewExposure;
import org.prebid.mobile.rendering.utils.helpers.VisibilityChecker;
import org.prebid.mobile.rendering.views.browser.BrowserControlsEventsListener;
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;
import org.prebid.mobile.rendering.views.webview.PrebidWebViewBase;

import rewarded.RewardedInterstitialAdImpl;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run. It is fixed at construction and never changes.
     */
    public final int kind;
    /**
     * The object the selected case works on. It must be an instance of the type that case casts
     * to, and it is not null-checked before it is used.
     */
    public final Object target;

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                InterstitialCsmAdImpl.a((InterstitialCsmAdImpl) obj);
                return;
            case 1:
                RewardedInterstitialAdImpl rewardedInterstitialAdImpl = (RewardedInterstitialAdImpl) obj;
                RewardedAdPresenter rewardedAdPresenter = rewardedInterstitialAdImpl.presenter;
                // The ad is shown only while the presenter is still valid. Otherwise the call only
                // logs a debug message, so showing an ad that is already on screen or expired
                // launches nothing.
                if (rewardedAdPresenter.isValid()) {
                    // The same supplied string is used as the repository key and passed to start.
                    // The put happens first, so the entry already exists when the activity is
                    // launched.
                    String str = (String) rewardedInterstitialAdImpl.presenterSupplier.get();
                    rewardedInterstitialAdImpl.repository.put(rewardedAdPresenter, str);
                    RewardedInterstitialAdActivity.start(rewardedInterstitialAdImpl.context, str, rewardedInterstitialAdImpl.closeButtonEnabled);
                    return;
                } else {
                    rewardedInterstitialAdImpl.logger.debug(LogDomain.REWARDED, "RewardedInterstitialAd is already shown on screen or expired. Please request new one.", new Object[0]);
                    return;
                }
            case 2:
                RewardedCsmAdImpl.a((RewardedCsmAdImpl) obj);
                return;
            case 3:
                ((MraidInteractor) obj).handleVisibilityParamsCheck();
                return;
            case 4:
                ((RichMediaWebView) obj).destroy();
                return;
            case 5:
                RichMediaAdContentView.f((RichMediaAdContentView) obj);
                return;
            case 6:
                VastVideoPlayerPresenter.b((VastVideoPlayerPresenter) obj);
                return;
            case 7:
                ((PresenterHolder) obj).presenter.onClickSuccess();
                return;
            case 8:
                // The presenter is reached through the CompanionListener. EventNotifier(12) runs
                // only when the view reference yields a non-null view, but onClickSuccess is
                // called either way.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((CompanionListener) obj).presenter;
                Objects.onNotNull((VastVideoPlayerView) vastVideoPlayerPresenter.vastVideoPlayerViewReference.get(), new EventNotifier(12));
                vastVideoPlayerPresenter.onClickSuccess();
                return;
            case 9:
                VideoPlayerView.n((VideoPlayerView) obj);
                return;
            case 10:
                VastElementView.b((VastElementView) obj);
                return;
            case 11:
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) obj;
                // The layout's u value is passed to k's setAmOrPmPressed. The invalidate that
                // follows makes the new pressed state get drawn.
                radialPickerLayout.k.setAmOrPmPressed(radialPickerLayout.u);
                radialPickerLayout.k.invalidate();
                return;
            case 12:
                CompanionHandler companionHandler = (CompanionHandler) obj;
                // The value 8 is View.GONE, so all three views are hidden and also stop taking
                // layout space.
                companionHandler.c.setVisibility(8);
                companionHandler.b.setVisibility(8);
                companionHandler.a.setVisibility(8);
                return;
            case 13:
                // Case 13 undoes an expanded ad. It clears d, tells container a that the expansion
                // closed, removes the button f from it, detaches it from whatever parent holds it,
                // passes it to b, and adds it back to c. When a is null, nothing past clearing d
                // happens.
                VisxExpandAdModalActivity visxExpandAdModalActivity = (VisxExpandAdModalActivity) obj;
                ViewGroup viewGroup = visxExpandAdModalActivity.d;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                VisxAdViewContainer visxAdViewContainer = visxExpandAdModalActivity.a;
                if (visxAdViewContainer != null) {
                    visxAdViewContainer.onCloseExpandedAd();
                    Button button = visxExpandAdModalActivity.f;
                    if (button != null) {
                        visxExpandAdModalActivity.a.removeView(button);
                    }
                    // The container must be detached before addView below, because a ViewGroup
                    // throws IllegalStateException when asked to add a child that already has a
                    // parent.
                    if (visxExpandAdModalActivity.a.getParent() != null) {
                        ((ViewGroup) visxExpandAdModalActivity.a.getParent()).removeView(visxExpandAdModalActivity.a);
                    }
                    VisxContainerWrapperView visxContainerWrapperView = visxExpandAdModalActivity.b;
                    if (visxContainerWrapperView != null) {
                        visxContainerWrapperView.a(visxExpandAdModalActivity.a);
                    }
                    ViewGroup viewGroup2 = visxExpandAdModalActivity.c;
                    if (viewGroup2 != null) {
                        viewGroup2.addView(visxExpandAdModalActivity.a);
                        return;
                    }
                    return;
                }
                return;
            case 14:
                ((VisxInterstitialActivity) obj).d.removeAllViews();
                return;
            case 15:
                TVPreferencesDialogActivity.L((TVPreferencesDialogActivity) obj);
                return;
            case 16:
                VastInterstitialActivity.a((VastInterstitialActivity) obj);
                return;
            case 17:
                VastRewardedActivity.a((VastRewardedActivity) obj);
                return;
            case 18:
                HyBidAdView.a((HyBidAdView) obj);
                return;
            case 19:
                CreativeFactory creativeFactory = (CreativeFactory) obj;
                // The timeout applies only while the state is not FINISHED. In that case the state
                // is marked EXPIRED and an AdException is passed to d's onFailure. A factory that
                // has already finished is left alone, so a late timeout reports nothing.
                if (creativeFactory.g != CreativeFactory.TimeoutState.FINISHED) {
                    creativeFactory.g = CreativeFactory.TimeoutState.EXPIRED;
                    AdException adException = new AdException("SDK internal error", "Creative factory Timeout");
                    creativeFactory.d.onFailure(adException);
                    return;
                }
                return;
            case 20:
                CreativeVisibilityTracker creativeVisibilityTracker = (CreativeVisibilityTracker) obj;
                // The tracked view is read from c. Once c yields null, checking stops and no
                // result is reported on this run.
                View view = (View) creativeVisibilityTracker.c.get();
                if (view == null) {
                    creativeVisibilityTracker.stopVisibilityCheck();
                    return;
                }
                boolean allTracked = creativeVisibilityTracker.a();
                boolean proceedAfterTracking = creativeVisibilityTracker.g;
                // A pass runs only when a() is false or g is set. When a() is true and g is false,
                // the run ends without reporting anything or calling b().
                if (!allTracked || proceedAfterTracking) {
                    Iterator<VisibilityChecker> it = creativeVisibilityTracker.d.iterator();
                    while (it.hasNext()) {
                        VisibilityChecker next = it.next();
                        creativeVisibilityTracker.h = false;
                        ViewExposure checkViewExposure = next.checkViewExposure(view);
                        boolean isVisible = next.isVisible(view, checkViewExposure);
                        VisibilityTrackerOption visibilityTrackerOption = next.getVisibilityTrackerOption();
                        boolean shouldTrackImpression = false;
                        if (isVisible) {
                            // The start time is set only when hasBeenVisible returns false, so the
                            // required time is measured from that point across later runs rather
                            // than restarting on each one.
                            if (!next.hasBeenVisible()) {
                                next.setStartTimeMillis();
                            }
                            if (next.hasRequiredTimeElapsed()) {
                                // shouldTrackImpression is true only on the pass that flips the
                                // option to tracked. For example, if the option starts untracked,
                                // three visible passes after the required time has elapsed give
                                // true, false, false.
                                boolean firstImpression = !visibilityTrackerOption.isImpressionTracked();
                                visibilityTrackerOption.setImpressionTracked(true);
                                shouldTrackImpression = firstImpression;
                            }
                        }
                        // A result is built for every checker on every pass, whether the view is
                        // visible or not. If listener f is null, the result is dropped.
                        VisibilityTrackerResult visibilityTrackerResult = new VisibilityTrackerResult(visibilityTrackerOption.getEventType(), checkViewExposure, isVisible, shouldTrackImpression);
                        CreativeVisibilityTracker.VisibilityTrackerListener visibilityTrackerListener = creativeVisibilityTracker.f;
                        if (visibilityTrackerListener != null) {
                            visibilityTrackerListener.onVisibilityChanged(visibilityTrackerResult);
                        }
                    }
                    // a() is evaluated again after the loop rather than reusing the earlier value,
                    // so whether b() is called depends on the state after this pass.
                    if (!creativeVisibilityTracker.a() || proceedAfterTracking) {
                        creativeVisibilityTracker.b();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                ((HTMLCreative) obj).getCreativeModel().trackDisplayAdEvent(TrackingEvent.Events.CLICK);
                return;
            case 22:
                View view2 = ((MraidResize) obj).f;
                // The image is cleared to a transparent color only when f is an ImageView. A null
                // f fails the instanceof test and is skipped.
                if (view2 instanceof ImageView) {
                    ((ImageView) view2).setImageResource(android.R.color.transparent);
                    return;
                }
                return;
            case 23:
                NavigationButtons navigationButtons = (NavigationButtons) obj;
                BrowserControlsEventsListener browserControlsEventsListener = navigationButtons.eventsListener;
                // Without a listener, the navigation state cannot be read, so the buttons keep
                // their current backgrounds and an error is logged instead.
                if (browserControlsEventsListener == null) {
                    LogUtil.error("d", "updateNavigationButtonsState: Unable to update state. mBrowserControlsEventsListener is null");
                    return;
                }
                // Each button shows the active drawable when the listener reports that it can go
                // in that direction, and the inactive drawable otherwise.
                if (browserControlsEventsListener.canGoBack()) {
                    navigationButtons.backButton.setBackgroundResource(R.drawable.prebid_ic_back_active);
                } else {
                    navigationButtons.backButton.setBackgroundResource(R.drawable.prebid_ic_back_inactive);
                }
                if (navigationButtons.eventsListener.canGoForward()) {
                    navigationButtons.forwardButton.setBackgroundResource(R.drawable.prebid_ic_forth_active);
                    return;
                } else {
                    navigationButtons.forwardButton.setBackgroundResource(R.drawable.prebid_ic_forth_inactive);
                    return;
                }
            case 24:
                com.smaato.sdk.interstitial.d_2 closeIconHolder = (com.smaato.sdk.interstitial.d_2) obj;
                int holderConstant = com.smaato.sdk.interstitial.d_2.c;
                closeIconHolder.getClass();
                try {
                    // The cast of b and both visibility calls sit inside the try. A wrong type or
                    // any exception they throw is therefore logged under the tag InterstitialVideo
                    // instead of propagating out of run.
                    InterstitialVideo interstitialVideo = (InterstitialVideo) closeIconHolder.b;
                    // When j is set, the object returned by InterstitialVideo.b is made visible
                    // directly (0 is View.VISIBLE). Otherwise, changeCloseViewVisibility(0) is
                    // used.
                    if (interstitialVideo.j) {
                        InterstitialVideo.b(interstitialVideo).setVisibility(0);
                        return;
                    } else {
                        interstitialVideo.changeCloseViewVisibility(0);
                        return;
                    }
                } catch (Exception e) {
                    int videoConstant = InterstitialVideo.v;
                    k_2.A(e, new StringBuilder("Failed to render custom close icon: "), "InterstitialVideo");
                    return;
                }
            // Any kind outside 0 to 24 lands here, so this case also catches out-of-range values.
            default:
                PrebidWebViewBase.a((PrebidWebViewBase) obj);
                return;
        }
    }

    /**
     * The constructor takes the target first and the kind second, the reverse of the order the
     * fields are declared in.
     */
    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
