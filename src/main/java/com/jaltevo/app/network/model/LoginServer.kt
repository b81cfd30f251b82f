/*
 * Gson-mapped login response holding a user and OAuth data, either of which may be absent.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName

data class LoginServer(
    @SerializedName("user")
    val user: UserServer? = null,
    @SerializedName("oauth")
    val oauth: OAuthServer? = null,
)
