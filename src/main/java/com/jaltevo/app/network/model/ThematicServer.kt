/*
 * Converts a decoded thematic into a Thematic through toMobile, where query is the only field
 * whose absence makes the result null.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Thematic
import com.google.gson.annotations.SerializedName

data class ThematicServer(
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("theme") val theme: ThemeServer? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("query") val query: String? = null
) : ServerModel {

    override fun toMobile(): Thematic? {
        if (query == null) return null
        // Missing slug, title or image become empty strings; theme converts only when present; the
        // last argument is always false.
        return Thematic(slug ?: "", title ?: "", image ?: "", query, theme?.toMobile(), false)
    }
}
