package com.zalnenor.android.min

import com.zalnenor.proto.`Sessions$CreateNativeSessionRequest`
import app.ads.SessionFieldSetter

/**
 * AppUtils.sendSessionRequest, moved here from app.concurrent.futures.AppUtils in the form its only
 * caller, CreateSessionRequestProvider, names it: that caller and the builder and setter it needs are
 * left out of the build with the feed-ad SDK, so this file is too.
 */
object Helpers {
    object AppUtils {

        @JvmStatic
        fun sendSessionRequest(
            builder: `Sessions$CreateNativeSessionRequest`.CreateNativeSessionRequestBuilder,
            value: Int,
            campaignId: String?,
        ) {
            NullChecks.ifPresent(campaignId, SessionFieldSetter(builder, value))
        }
    }
}
