/*
 * Builds and sends an ad request for the configured zones on the main thread, or clears the ad
 * state when no ad can be shown. Query parameters come from consent, segments, the network
 * environment and the replay being played. The shared marketing config is read once and then set
 * to null on every path, whether the request is sent, skipped or fails to build.
 */
package app.player.ads

import app.auth.token.ServiceProviderLambda
import com.obleno.common.SDKError
import com.obleno.core.adFetcher.OblenoAdRequest
import com.obleno.core.adFetcher.OblenoAdZone
import com.jaltevo.app.Configuration
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.extension.appendParam
import com.jaltevo.app.extension.isInternetAvailable
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.toJson
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.OblenoPlayableConfiguration
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.goplayer.SwitchAdManager
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.requestAdOrFallbackJob(
    ad: OblenoPlayableConfiguration,
    canShowAd: Boolean,
    marketingConfig: Ref.ObjectRef<PreferenceManager?>,
    adManager: SwitchAdManager,
) {
    val adZones = ad.zoneIds
    // With no permission, no connectivity or no zones, no request is made.
    if (!canShowAd || !isInternetAvailable || adZones.isEmpty()) {
        withContextMain {
            marketingConfig.element = null
            logd("--GoPlayerAdManager--", "requestObleno: can't show Ad")
            adManager.clearObleno(false)
        }
        return
    }
    withContextMain {
        logd("--GoPlayerAdManager--", "requestObleno: canShowAd")
        try {
            val builder = OblenoAdRequest.Builder()
                .withHttpProtocol(OblenoAdRequest.HttpProtocol.HTTPS)
                .withServer("adserver.example")
            val segments = marketingConfig.element?.smartAudioCustomSegments
            // Each appendParam call is paired with a condition. For example, segments [a] are sent
            // bare, while [a, b] are serialized to JSON.
            val customParameter = ""
                .appendParam(DidomiManager.getTcString() != null, ServiceProviderLambda.tcStringQuery)
                .appendParam(true, ServiceProviderLambda.optOutQuery)
                .appendParam(!segments.isNullOrEmpty()) {
                    // A single segment is sent as-is, several as JSON
                    val suffix = if (segments?.size == 1) segments!!.first() else segments?.toJson()
                    "aw_0_1st.csbdrck=$suffix"
                }
                .appendParam(Configuration.networkEnvironment is NetworkManager.Env.Preprod, ServiceProviderLambda.defaultQuery)
                // A replay names the episode playing, by its media id.
                .appendParam(adManager.currentMetadata.isReplay()) { "aw_0_1st.replayid=${adManager.currentMetadata.mediaId()}" }
            // Zone ids are turned into their string form and collected into a set.
            val request = builder.withZones(adZones.map { OblenoAdZone(it.toString(), 1) }.toSet())
            // Duration is scaled by 1000, so 30 becomes 30000.
            request.withDuration(ad.duration * 1000L).withCustomParameter(customParameter)
            // The companion zone is added only when the config reports the application as running.
            val finalRequest = if (marketingConfig.element?.isApplicationRunning == true) {
                request.withCompanionZones("1679")
            } else {
                request
            }
            // Cleared before build is called, so later requests do not reuse this config.
            marketingConfig.element = null
            // A built request is connected; one that can't be built clears the ad state.
            finalRequest.build { adRequest, error ->
                if (adRequest != null && error == null) adManager.connectObleno(adRequest) else adManager.clearObleno(false)
            }
        } catch (swiftadworksSDKError: SDKError) {
            logd("--GoPlayerAdManager--", "requestObleno: BUILDER failed, " + swiftadworksSDKError.localizedMessage)
            swiftadworksSDKError.printStackTrace()
            // A builder error resets the config and the ad state, as the early exit does.
            withContextMain {
                marketingConfig.element = null
                adManager.clearObleno(false)
            }
        }
    }
}
