/*
 * Maps a Gson-parsed lookup response to the mobile preview model, keeping only the first result's
 * preview URL.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.ApplePreviewItune
import com.google.gson.annotations.SerializedName

data class ApplePreviewItuneServer(
    @SerializedName("results") val results: List<ApplePreviewItuneItemServer>? = null
) : ServerModel {
    override fun toMobile(): ApplePreviewItune? {
        // Yields null when results are null or empty, or when the first item has no previewUrl.
        return results?.firstOrNull()?.previewUrl?.let { url ->
            ApplePreviewItune(previewAppleUrl = url)
        }
    }
}
