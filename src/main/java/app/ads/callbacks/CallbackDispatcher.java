/*
 * Runs one of a fixed set of ad SDK actions on each value it is handed, with the action picked by
 * an integer given at construction. The value arrives as a plain Object, and each branch casts it
 * to the type its action needs, so the value passed in must match the chosen type number. Types 0
 * to 28 each have a branch. Any other number, negative or above 28, takes the final branch, which
 * runs the value as a Runnable. Several numbers share one action; for example, 1, 2, 7 and 8 all
 * hide a StaticImageAdContentView progress indicator.
 */
package app.ads.callbacks;

import android.view.View;
import android.widget.ImageButton;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.d_2;
import com.smaato.sdk.rewarded.DiRewardedAds;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.rewarded.repository.DiRewardedAdRepositoryLayer;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

/**
 * One instance serves one action for its whole life, because type is final and is read again on
 * each accept call. The same instance can take many values but never changes its action.
 */
public final class CallbackDispatcher implements Consumer {
    // Selects which action accept() performs on the consumed value.
    public final int type;

    /**
     * Each call casts the value once, makes one call on it or with it, and returns. A value of the
     * wrong class fails with ClassCastException at the cast. A null value passes the cast but
     * fails with NullPointerException at any instance call. The DiRegistry branches instead pass
     * the value to a static method.
     */
    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object value) {
        // Read the nested tests as a chain: the first test that fails picks the else branch for
        // that number. So type 0 is handled at the very bottom, and the highest numbers sit
        // deepest inside.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 7) {
                                        if (i != 8) {
                                            if (i != 9) {
                                                if (i != 10) {
                                                    if (i != 11) {
                                                        if (i != 12) {
                                                            if (i != 13) {
                                                                if (i != 14) {
                                                                    if (i != 15) {
                                                                        if (i != 16) {
                                                                            if (i != 17) {
                                                                                if (i != 18) {
                                                                                    if (i != 19) {
                                                                                        if (i != 20) {
                                                                                            if (i != 21) {
                                                                                                if (i != 22) {
                                                                                                    if (i != 23) {
                                                                                                        if (i != 24) {
                                                                                                            if (i != 25) {
                                                                                                                if (i != 26) {
                                                                                                                    if (i != 27) {
                                                                                                                        // Types 27 and 28, and every number outside 0 to 28,
                                                                                                                        // end here or in the two branches just below, and
                                                                                                                        // all of them run the value as a Runnable. For
                                                                                                                        // example, type 40 fails every test and reaches this
                                                                                                                        // branch.
                                                                                                                        if (i != 28) {
                                                                                                                            ((Runnable) value).run();
                                                                                                                            return;
                                                                                                                        } else {
                                                                                                                            ((Runnable) value).run();
                                                                                                                            return;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        ((Runnable) value).run();
                                                                                                                        return;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    ((RichMediaAdContentView) value).showProgressIndicator(false);
                                                                                                                    return;
                                                                                                                }
                                                                                                            } else {
                                                                                                                ((RichMediaAdContentView) value).showProgressIndicator(false);
                                                                                                                return;
                                                                                                            }
                                                                                                        } else {
                                                                                                            ((BannerAdPresenter.Listener) value).onAdResized();
                                                                                                            return;
                                                                                                        }
                                                                                                    } else {
                                                                                                        ((RichMediaVisibilityTracker) value).requestStartTracking();
                                                                                                        return;
                                                                                                    }
                                                                                                } else {
                                                                                                    ((BannerAdPresenter.Listener) value).onAdClosed();
                                                                                                    return;
                                                                                                }
                                                                                            } else {
                                                                                                ((RewardedAdPresenter) value).release();
                                                                                                return;
                                                                                            }
                                                                                        } else {
                                                                                            ((RewardedAdPresenter) value).onCloseClicked();
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        DiRewardedAdRepositoryLayer.a((DiRegistry) value);
                                                                                        return;
                                                                                    }
                                                                                } else {
                                                                                    // Types 18 and 19 each pass the value as a
                                                                                    // DiRegistry to a static method: 18 to
                                                                                    // RewardedAdModuleInterface.c and 19 to
                                                                                    // DiRewardedAdRepositoryLayer.a. The cast alone does
                                                                                    // not reject null.
                                                                                    RewardedAdModuleInterface.c((DiRegistry) value);
                                                                                    return;
                                                                                }
                                                                            } else {
                                                                                ((SMARewardedNetworkEvent) value).showAd();
                                                                                return;
                                                                            }
                                                                        } else {
                                                                            ((SMARewardedNetworkEvent) value).onDestroy();
                                                                            return;
                                                                        }
                                                                    } else {
                                                                        // Type 15 passes the value as a DiRegistry to
                                                                        // DiRewardedAds.c.
                                                                        DiRewardedAds.c((DiRegistry) value);
                                                                        return;
                                                                    }
                                                                } else {
                                                                    ((SMAInterstitialNetworkEvent) value).onDestroy();
                                                                    return;
                                                                }
                                                            } else {
                                                                ((SMAInterstitialNetworkEvent) value).showAd();
                                                                return;
                                                            }
                                                        } else {
                                                            // Type 12 needs an ImageButton, because the cast is
                                                            // to that class, so any other kind of View fails
                                                            // here.
                                                            View value2 = (ImageButton) value;
                                                            int c = d_2.c;
                                                            // Visibility 0 is View.VISIBLE, so the button is
                                                            // shown.
                                                            value2.setVisibility(0);
                                                            return;
                                                        }
                                                    } else {
                                                        ((InterstitialAdPresenter) value).onError();
                                                        return;
                                                    }
                                                } else {
                                                    ((InterstitialAdPresenter) value).onCloseClicked();
                                                    return;
                                                }
                                            } else {
                                                ((InterstitialAdPresenter) value).release();
                                                return;
                                            }
                                        } else {
                                            ((StaticImageAdContentView) value).showProgressIndicator(false);
                                            return;
                                        }
                                    } else {
                                        ((StaticImageAdContentView) value).showProgressIndicator(false);
                                        return;
                                    }
                                } else {
                                    ((Runnable) value).run();
                                    return;
                                }
                            } else {
                                ((Runnable) value).run();
                                return;
                            }
                        } else {
                            ((ImageAdInteractor.Callback) value).onImpressionTriggered();
                            return;
                        }
                    } else {
                        ((ImageAdInteractor.Callback) value).onImpressionTriggered();
                        return;
                    }
                } else {
                    ((StaticImageAdContentView) value).showProgressIndicator(false);
                    return;
                }
            } else {
                ((StaticImageAdContentView) value).showProgressIndicator(false);
                return;
            }
        } else {
            // Type 0 passes the value as a DiRegistry to DiWebViewLayer.b. This is the only branch
            // without an explicit return, because nothing follows it in the method.
            DiWebViewLayer.b((DiRegistry) value);
        }
    }

    /**
     * Any int is accepted without a range check, so a number outside 0 to 28 picks the Runnable
     * branch instead of failing.
     */
    public CallbackDispatcher(int i) {
        this.type = i;
    }
}
