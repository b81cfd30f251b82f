/*
 * Implements many callbacks with one Consumer type. The kind fixed at construction selects a
 * branch, and accept passes the stored argument together with the incoming value to a static
 * helper, or it performs a short inline action. Most branches pair the stored object with a
 * DiRegistry, a banner view or loader, or an MRAID interactor callback. Each kind must be paired
 * with an argument and a value of the types its branch casts to; otherwise accept throws
 * ClassCastException.
 */
package app.ad;

import android.view.View;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.csm.BannerCsmAdPresenter;
import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.AdRequestMapper;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.init.AdPresenterModuleInterfaceUtils;
import com.smaato.sdk.core.init.ModuleInterfaceUtils;
import com.smaato.sdk.core.injections.CoreModuleLoader;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.framework.ImageModuleInterface;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.util.Map;

import app.imagead.CustomUserGender;
import browser.BrowserEventListener;
import richmedia.callbacks.RichMediaOrientationListener;

public final class CsmConsumerDispatcher implements Consumer {
    /**
     * Selects the branch taken in accept. It is set once by the creator and cannot change.
     */
    public final int kind;
    /**
     * Context given to the selected branch together with accept's value. The type it must have
     * depends on kind.
     */
    public final Object argument;

    public CsmConsumerDispatcher(Object argument, int i) {
        this.kind = i;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        Object argument = this.argument;
        switch (this.kind) {
            // Cases 0, 9, 10, 11, 14, 17 and 18 receive a DiRegistry as the value and hand it,
            // with the stored object, to a static helper of the stored object's class.
            case 0:
                BannerCsmModuleInterface.k((BannerCsmModuleInterface) argument, (DiRegistry) value);
                return;
            // Cases 1 to 5 receive a BannerViewLoader or BannerView as the value and pass it, with
            // the stored object, to a static helper of BannerView or BannerViewLoader.
            case 1:
                BannerView.l((com.smaato.sdk.banner.widget.s_2) argument, (BannerViewLoader) value);
                return;
            case 2:
                BannerView.h((AutoReloadInterval) argument, (BannerViewLoader) value);
                return;
            case 3:
                BannerViewLoader.q((BannerError) argument, (BannerView) value);
                return;
            case 4:
                BannerViewLoader.z((BannerAdPresenter) argument, (BannerView) value);
                return;
            case 5:
                BannerViewLoader.w((BannerCsmAdPresenter) argument, (BannerView) value);
                return;
            case 6:
                AdRequestMapper.b((ApiAdRequest.Builder) argument, (KeyValuePairs) value);
                return;
            case 7:
                SmaatoSdkBrowserActivity.b((SmaatoSdkBrowserActivity) argument, (BrowserEventListener) value);
                return;
            case 8:
                // The roles are reversed here compared with most branches: the incoming value is
                // the String and the stored argument is the Map.
                CsmAdPresenterBuilderImpl.a((String) value, (Map) argument);
                return;
            case 9:
                AdPresenterModuleInterfaceUtils.a((AdPresenterModuleInterface) argument, (DiRegistry) value);
                return;
            case 10:
                ModuleInterfaceUtils.b((ModuleInterface) argument, (DiRegistry) value);
                return;
            case 11:
                CoreModuleLoader.a((AdPresenterNameShaper) argument, (DiRegistry) value);
                return;
            case 12:
                // The DiRegistry is the stored argument and the ViewabilityPlugin arrives as the
                // value, the opposite of cases 0 and 9.
                DiOMLayer.b((DiRegistry) argument, (ViewabilityPlugin) value);
                return;
            case 13:
                // Sets presenter.f to null before destroying the tracker. This is the same order
                // BannerVisibilityDestroyer uses for banners.
                CustomUserGender customUserGender = (CustomUserGender) argument;
                VisibilityTracker visibilityTracker = (VisibilityTracker) value;
                customUserGender.presenter.f.set(null);
                visibilityTracker.destroy();
                return;
            case 14:
                ImageModuleInterface.k((ImageModuleInterface) argument, (DiRegistry) value);
                return;
            case 15:
                // The helper takes the incoming click listener first and the stored View second.
                StaticImageAdContentView.a((View.OnClickListener) value, (View) argument);
                return;
            // Calls the interstitial listener's onAdFailedToLoad directly with the stored error;
            // no static helper is involved.
            case 16:
                ((EventListener) value).onAdFailedToLoad((InterstitialRequestError) argument);
                return;
            case 17:
                InterstitialCsmModuleInterface.a((InterstitialCsmModuleInterface) argument, (DiRegistry) value);
                return;
            case 18:
                RewardedCsmModuleInterface.f((RewardedCsmModuleInterface) argument, (DiRegistry) value);
                return;
            case 19:
                // Runs the supplied action first and only then calls schedule on the
                // RepeatableActionScheduler held in the holder's b field. The next run is
                // therefore scheduled after this one finishes, and if run throws, nothing is
                // scheduled.
                com.google.common.util.concurrent.e_2 repeatableActionHolder = (com.google.common.util.concurrent.e_2) argument;
                ((Runnable) value).run();
                ((RepeatableActionScheduler) repeatableActionHolder.b).schedule();
                return;
            case 20:
                // Cases 20 to 27 each pass one stored value with the MraidInteractor.Callback to a
                // static MraidInteractor helper. The stored values are a volume level, location,
                // state, Boolean, orientation properties, exposure properties, placement type and
                // app orientation.
                MraidInteractor.E((MraidAudioVolumeLevel) argument, (MraidInteractor.Callback) value);
                return;
            case 21:
                MraidInteractor.D((MraidLocationProperties) argument, (MraidInteractor.Callback) value);
                return;
            case 22:
                MraidInteractor.z((MraidStateMachineFactory.State) argument, (MraidInteractor.Callback) value);
                return;
            case 23:
                MraidInteractor.b((Boolean) argument, (MraidInteractor.Callback) value);
                return;
            case 24:
                MraidInteractor.f((MraidOrientationProperties) argument, (MraidInteractor.Callback) value);
                return;
            case 25:
                MraidInteractor.w((MraidExposureProperties) argument, (MraidInteractor.Callback) value);
                return;
            case 26:
                MraidInteractor.a((PlacementType) argument, (MraidInteractor.Callback) value);
                return;
            case 27:
                MraidInteractor.c((MraidAppOrientation) argument, (MraidInteractor.Callback) value);
                return;
            case 28:
                MraidPresenterImpl.j((Whatever) argument, (Consumer) value);
                return;
            default:
                // Every kind not named above, including negative values and values over 28, lands
                // here. It restores the original orientation through the stored listener's
                // presenter, using the Context of the content view it receives.
                RichMediaOrientationListener richMediaOrientationListener = (RichMediaOrientationListener) argument;
                View view = (RichMediaAdContentView) value;
                richMediaOrientationListener.richMediaPresenter.orientationManager.restoreOriginalOrientation(view.getContext());
                return;
        }
    }
}
