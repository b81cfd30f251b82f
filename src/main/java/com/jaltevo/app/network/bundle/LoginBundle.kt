/*
 * Gson body carrying a username and password under keys of the same names.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName

data class LoginBundle (
    @SerializedName("username")  val username: String,
    @SerializedName("password")  val password: String
)
