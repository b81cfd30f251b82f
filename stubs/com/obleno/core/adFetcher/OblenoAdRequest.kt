// Stand-in for the audio-ad SDK's ad request (com.obleno.core.adFetcher), which no registry serves: it
// builds the ad server's VAST address from the server, zones, duration and custom parameters.
package com.obleno.core.adFetcher

import com.obleno.common.SDKError
import java.net.URLEncoder

/** One ad zone of the ad server, with how many ads it may give. */
data class OblenoAdZone(val zoneId: String, val count: Int = 1)

class OblenoAdRequest private constructor(
    val httpProtocol: HttpProtocol,
    val server: String,
    val zones: Set<OblenoAdZone>,
    val durationMs: Long?,
    val customParameter: String?,
    val companionZones: String?,
) {
    enum class HttpProtocol(val scheme: String) { HTTP("http"), HTTPS("https") }

    /** The VAST address: /vast?zones=id:count,...[&duration=ms][&companionZones=...][&custom parameters]. */
    val url: String
        get() {
            val query = StringBuilder("zones=")
                .append(zones.joinToString(",") { "${encode(it.zoneId)}:${it.count}" })
            durationMs?.let { query.append("&duration=").append(it) }
            companionZones?.let { query.append("&companionZones=").append(encode(it)) }
            customParameter?.trim('&')?.takeIf { it.isNotEmpty() }?.let { query.append('&').append(it) }
            return "${httpProtocol.scheme}://$server/vast?$query"
        }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    class Builder {
        private var httpProtocol = HttpProtocol.HTTPS
        private var server: String? = null
        private var zones: Set<OblenoAdZone> = emptySet()
        private var durationMs: Long? = null
        private var customParameter: String? = null
        private var companionZones: String? = null

        fun withHttpProtocol(protocol: HttpProtocol) = apply { httpProtocol = protocol }
        fun withServer(server: String?) = apply { this.server = server }
        fun withZones(zones: Set<OblenoAdZone>) = apply { this.zones = zones }
        fun withDuration(durationMs: Long) = apply { this.durationMs = durationMs }
        fun withCustomParameter(customParameter: String) = apply { this.customParameter = customParameter }
        fun withCompanionZones(companionZones: String) = apply { this.companionZones = companionZones }

        /** Throws SDKError without a server or a zone. */
        fun build(): OblenoAdRequest {
            val host = server?.takeIf { it.isNotBlank() } ?: throw SDKError("No ad server")
            if (zones.isEmpty()) throw SDKError("No ad zone")
            return OblenoAdRequest(httpProtocol, host, zones, durationMs, customParameter, companionZones)
        }

        /** Builds and hands the request on, or the error when it can't be built. */
        fun build(completion: (OblenoAdRequest?, Error?) -> Unit) {
            val request = try {
                build()
            } catch (e: SDKError) {
                completion(null, Error(e.message, e))
                return
            }
            completion(request, null)
        }
    }
}
