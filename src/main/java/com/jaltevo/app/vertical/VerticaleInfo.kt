/*
 * Immutable holder of a slug, a custom path and an optional string query map; it can be passed in
 * Android bundles and read through Gson or kotlinx serialization.
 */
package com.jaltevo.app.vertical

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class VerticaleInfo(
        @SerializedName("slug")
        val slug: String,
        @SerializedName("customPath")
        val customPath: String,
        @SerializedName("queryMap")
        val queryMap: Map<String, String>?,
) : Parcelable {
}
