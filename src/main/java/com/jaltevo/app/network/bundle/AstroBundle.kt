/*
 * Gson maps a JSON "profile" object into the nested ProfileAstro.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName

data class AstroBundle(
    @SerializedName("profile")
    var profile: ProfileAstro
) {
    /**
     * A missing "astroSign" key leaves the field null.
     */
    data class ProfileAstro(
        @SerializedName("astroSign")
        var astroSign: String? = null
    )
}
