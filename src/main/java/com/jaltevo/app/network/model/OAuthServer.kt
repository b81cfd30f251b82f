/*
 * Holds the token pair that Gson parses; either field stays null when absent.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName

data class OAuthServer(
        @SerializedName("token") val token: String? = null,
        @SerializedName("refreshToken") val refreshToken: String? = null)
