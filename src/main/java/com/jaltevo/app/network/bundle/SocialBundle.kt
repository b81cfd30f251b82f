/*
 * Carries a token and a type string, which Gson maps to the JSON fields token and type.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName

data class SocialBundle(
    @SerializedName("token") val token: String,
    @SerializedName("type") val type: String
)
