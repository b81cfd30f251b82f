/*
 * Holds three optional color strings for the logo background, the main color and the general
 * background, read from the JSON keys logo, main and background.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName

data class ColorServer(
    @SerializedName("logo")
    val colorBackgroundLogo: String? = null,
    @SerializedName("main")
    val colorMain: String? = null,
    @SerializedName("background")
    val colorBackground: String? = null,
)
