/*
 * Requests a session token with a Volley GET queued on TagRequestQueue. While the response is
 * parsed, the code records the offset between the device clock and the server's Date header. The
 * callback then gets an AuthResponse built from the token and that offset, or a generated one on
 * failure.
 */
package fr.evdevio.streamingtagkotlin.auth

import android.net.Uri
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.Request.Method
import com.android.volley.toolbox.StringRequest
import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.exception.BadAuthResponseFromServer
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import fr.evdevio.streamingtagkotlin.technical.TagRequestQueue
import java.text.SimpleDateFormat
import java.util.Locale

class AuthImpl(private val authUrl: String = DEFAULT_AUTH_URL) : Auth {
    companion object {
        const val LOG_TAG = "AUTH_IMPL"
        /**
         * Read from string resources through ContextHolder once, when the companion is first
         * initialized.
         */
        val DEFAULT_AUTH_URL = ContextHolder.getString(R.string.authUrl)

        /**
         * A null or blank jwt, or one whose AuthResponse constructor throws
         * BadAuthResponseFromServer, falls back to AuthResponse.generate(). So callers always get
         * a response.
         */
        fun buildAuthResponse(timeServer: Long, jwt: String?): AuthResponse {
            return if (jwt != null && !jwt.isBlank()) {
                try {
                    AuthResponse(jwt,timeServer)
                } catch (e: BadAuthResponseFromServer) {
                    AuthResponse.generate()
                }
            } else
                AuthResponse.generate()
        }
    }

    override fun requestSession(serial: String, onComplete: (authResponse: AuthResponse) -> Unit) {
        // Written inside parseNetworkResponse, which Volley runs before it delivers the success
        // listener. The listener therefore sees the offset. On paths where no response is parsed,
        // it stays 0.
        var timeServer = 0L

        // The serial is appended as one encoded path segment after the configured auth URL.
        val uri = Uri.parse(authUrl)
                .buildUpon()
                .appendPath(serial)
                .build()

        Log.i(LOG_TAG, "Send Auth request : $uri")

        val request = object : StringRequest(
            Method.GET,
            uri.toString(),
            fun(jwt: String) {
                onComplete(buildAuthResponse(timeServer, jwt))
            },
            fun(error: VolleyError) {
                // Failures still reach onComplete, so the caller is notified either way.
                onComplete(buildAuthResponse(timeServer, null))
            }
        ) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                timeServer = retrieveServerTimestampOffset(response)

                return super.parseNetworkResponse(response)
            }
        }

        TagRequestQueue.addRequest(request)
    }

    /**
     * Seconds between the device clock and the server's "date" header,
     * or 0 when they differ by at most 30 seconds or the header can't be read.
     */
    private fun retrieveServerTimestampOffset(response: NetworkResponse): Long {
        try {
            val headers = response.headers
            if (headers != null && headers["date"] != null) {
                // Pattern of the HTTP Date header, with Locale.US so English day and month names
                // parse whatever the device locale.
                val sdfm = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
                val d = sdfm.parse(headers["date"]!!)
                if (d != null) {
                    val date = d.time / 1000
                    val phoneDate = System.currentTimeMillis() / 1000
                    val diff = phoneDate - date
                    // Example: the header reads 12:00:00 and the phone reads 12:00:45, so diff is
                    // 45 and is returned. A phone behind by 20 s gives -20, which falls through to
                    // 0. A positive value means the device is ahead.
                    if (diff > 30 || diff < -30) {
                        return diff
                    }
                }
            }
        } catch (e: Exception) {
            // an unreadable date header means no offset
        }
        return 0L
    }
}
