/*
 * Handles completed Graph requests by kind: kind 0 passes the response to AppEventsCAPIManager,
 * and any other kind only writes a log line under APP_EVENTS.
 */
package app.callbacks2

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Logger

class GraphCallback(val kind: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) =
        when (kind) {
            0 -> AppEventsCAPIManager.getCAPIGSettingsFromGraphResponse(response)
            else -> Logger.log(LoggingBehavior.APP_EVENTS, ViewIndexer.TAG, "App index sent to FB!")
        }
}
