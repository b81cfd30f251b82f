/*
 * Holds Algolia credentials read from JSON and converts them to an AlgoliaConfiguration only when
 * the payload has every field.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.google.gson.annotations.SerializedName

data class AlgoliaConfigurationServer(
    @SerializedName("apiKey")
    val apiKey: String? = null,
    @SerializedName("appID")
    val appID: String? = null,
    @SerializedName("prefix")
    val prefix: String? = null
) : ServerModel {
    // Returns null unless every field is present
    override fun toMobile(): AlgoliaConfiguration? {
        // Testing all three fields for null lets Kotlin smart-cast them to non-null types in the
        // constructor call below.
        if (apiKey == null || appID == null || prefix == null) return null
        return AlgoliaConfiguration(
            apiKey, appID, prefix
        )
    }
}
