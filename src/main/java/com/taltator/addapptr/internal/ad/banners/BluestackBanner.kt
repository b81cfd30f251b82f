/*
 * Loads a Bluestack banner from an ad id of the form placementId:accountId. After initializing the
 * SDK with the placement id, it builds an MNGAdsFactory whose placement path is
 * /placementId/accountId, attaches banner and click listeners, and requests the MNG size matching
 * the BannerSize with preferences built from the targeting information. The factory is kept so
 * unloadInternal can release its memory, and the view delivered to bannerDidLoad is what
 * getBannerView returns.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.annotation.RestrictTo
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGBannerListener
import com.mngads.listener.MNGClickListener
import com.mngads.util.MNGAdSize
import com.mngads.util.MNGFrame

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class BluestackBanner : BannerAd() {
    private var bannerView: View? = null
    private var bluestackBannerAdsFactory: MNGAdsFactory? = null

    /**
     * Every exception thrown while parsing, initializing or starting the load is caught below and
     * reported as a load failure with its message.
     */
    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
    ): Boolean {
        try {
            // Only the first two parts are read: "123:456:x" gives placement 123 and account 456,
            // while "123" alone fails the size check below.
            val adIdParts = adId.split(":")
            if (adIdParts.size < 2) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(
                        BluestackBanner::class.java,
                        "Not enough arguments for Bluestack config! Check your network key configuration.",
                    )
                }
                notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
                return false
            }
            val placementId = adIdParts[0]
            val accountId = adIdParts[1]

            // Initialize Bluestack SDK
            BluestackHelper.initialize(activity, placementId)

            // For placement "123" and account "456" this yields "/123/456".
            val path = String.format("/%s/%s", placementId, accountId)

            bluestackBannerAdsFactory =
                MNGAdsFactory(activity).apply {
                    setPlacementId(path)
                    setBannerListener(createMngBannerListener())
                    setClickListener(createMngClickListener())
                }

            // Targeting information from the base class is turned into the preference object
            // passed with every size's load call.
            val mngPreference = BluestackHelper.createMngPreference(activity, targetingInformation)
            when (size) {
                // 320x50 and 320x53 share MNG_BANNER; sizes with no case here report "unsupported
                // size" after the factory has already been created and stored.
                BannerSize.Banner320x50, BannerSize.Banner320x53 -> {
                    bluestackBannerAdsFactory!!.loadBanner(MNGAdSize.MNG_BANNER, mngPreference)
                }
                BannerSize.Banner300x250 -> {
                    bluestackBannerAdsFactory!!.loadBanner(MNGAdSize.MNG_MEDIUM_RECTANGLE, mngPreference)
                }
                BannerSize.Banner320x100 -> {
                    bluestackBannerAdsFactory!!.loadBanner(MNGAdSize.MNG_LARGE_BANNER, mngPreference)
                }
                BannerSize.Banner468x60 -> {
                    bluestackBannerAdsFactory!!.loadBanner(MNGAdSize.MNG_FULL_BANNER, mngPreference)
                }
                BannerSize.Banner768x90 -> {
                    bluestackBannerAdsFactory!!.loadBanner(MNGAdSize.MNG_LEADERBOARD, mngPreference)
                }
                else -> {
                    notifyListenerThatAdFailedToLoad("unsupported size")
                    return false
                }
            }
            // True means only that the load was started; success or failure arrives through the
            // banner listener.
            return true
        } catch (e: Exception) {
            notifyListenerThatAdFailedToLoad(e.message)
            return false
        }
    }

    override fun unloadInternal() {
        // Both references are cleared, so getBannerView returns null after unload.
        bluestackBannerAdsFactory?.releaseMemory()
        bluestackBannerAdsFactory = null
        bannerView = null
    }

    private fun createMngBannerListener() =
        object : MNGBannerListener {
            override fun bannerDidFail(e: Exception) {
                notifyListenerThatAdFailedToLoad(e.localizedMessage)
            }

            override fun bannerDidLoad(
                view: View,
                i: Int,
            ) {
                // The view is stored before the load notification, so getBannerView already
                // returns it when listeners react.
                bannerView = view
                notifyListenerThatAdWasLoaded()
            }

            override fun bannerResize(mngFrame: MNGFrame) {
                // we will ignore it
            }
        }

    private fun createMngClickListener(): MNGClickListener {
        // Each click sends the pause notification before the click notification.
        return MNGClickListener {
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }

    override fun getBannerView(): View? {
        return bannerView
    }
}
