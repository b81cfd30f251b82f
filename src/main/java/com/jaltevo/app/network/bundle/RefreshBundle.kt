/*
 * Holds one refresh token, which Gson writes under the JSON key refreshToken.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName

data class RefreshBundle (
    @SerializedName("refreshToken") val refreshToken: String
)
