/*
 * Loads a Rubicon banner by sending a request through RubiconHelper with the size, targeting and
 * config. On success the OpenRTB-style JSON yields the first bid's markup and price; the price is
 * stored and the markup is passed to prepareBannerView on the UI thread, whose MRAID listener then
 * reports load or failure.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import androidx.annotation.RestrictTo
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class RubiconBanner : MraidBannerAd() {
    override var price: Double = 0.0

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
    ): Boolean {
        // The helper's return value becomes the load result; the response itself arrives through
        // the listener.
        return RubiconHelper.makeRequest(
            activity,
            adId,
            size,
            targetingInformation,
            config,
            createListener(),
        )
    }

    private fun createListener() =
        object : RubiconHelper.LoadListener {
            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onSucceeded(response: String) {
                val tokener = JSONTokener(response)
                try {
                    val root = JSONObject(tokener)
                    // Only seatbid[0].bid[0] is read; an empty array or missing field throws
                    // JSONException and reports a parse failure.
                    val seatbid = root.getJSONArray("seatbid")
                    val firstSeatbid = seatbid.getJSONObject(0)
                    val bid = firstSeatbid.getJSONArray("bid")
                    val firstBid = bid.getJSONObject(0)
                    val adm = firstBid.getString("adm")
                    // Price is set before the view is prepared, so it is already in place when the
                    // MRAID load notification fires.
                    price = firstBid.getDouble("price")

                    // The MRAIDView is a view, so it is built on the UI thread.
                    activity.runOnUiThread { prepareBannerView(adm, null) }
                } catch (e: JSONException) {
                    notifyListenerThatAdFailedToLoad("Failed to parse Rubicon JSON: " + e.message)
                }
            }
        }
}
