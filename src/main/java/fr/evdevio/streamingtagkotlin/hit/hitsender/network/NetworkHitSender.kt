/*
 * Sends each hit as a Volley GET request to the URL the hit builds, with a User-Agent header
 * computed once per sender from environment data. The request goes to TagRequestQueue. A
 * successful response is ignored, and any Volley error is passed to onError.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.network

import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.technical.TagRequestQueue

import java.util.HashMap
import java.util.Locale

class NetworkHitSender(environmentDataProvider: EnvironmentDataProvider) : HitSender {

    companion object {
        const val LOG_TAG = "NETWORK_HIT_SENDER"

        private fun buildUserAgent(provider: EnvironmentDataProvider): String {
            // Missing values become empty strings while the separators stay, so a null versionName
            // with versionCode 5 starts the string with "/5". Locale.ROOT makes the lowercasing
            // independent of the device language.
            return "${provider.versionName ?: ""}/${provider.versionCode ?: ""} eStat SDK v${provider.environmentInfos[HitParamType.TAG_VERSION] ?: ""} ${provider.environmentInfos[HitParamType.TAG_NAME]?.lowercase(Locale.ROOT) ?: ""} ${provider.deviceType ?: ""}"
        }
    }

    private val userAgent = buildUserAgent(environmentDataProvider)

    override fun sendHit(hit: Hit, onError: (Exception) -> Unit) {
        val url = hit.buildUrl()
        Log.d(LOG_TAG, "Send GET request to URL : $url")
        val stringRequest = object : StringRequest(
                Request.Method.GET,
                url.toString(),
                Response.Listener<String> { _ -> },
                Response.ErrorListener { e ->
                    onError(e)
                }) {
            // Replaces Volley's default headers with a map holding only the User-Agent.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = userAgent
                return headers
            }
        }
        TagRequestQueue.addRequest(stringRequest)
    }

}
