/*
 * Maps a Gson-decoded category payload, in which any field may be absent, into the app's
 * Categorizable model through toMobile. Missing strings become empty, missing flags become false,
 * and the color string is parsed into an Android color int.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.mobile.Categorizable
import com.google.gson.annotations.SerializedName

data class CategorizableServer(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("deprecated")
    val deprecated: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subscribable")
    val subscribable: Boolean? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("discr")
    val discr: String? = null,
): ServerModel {
    override fun toMobile(): Categorizable =
        Categorizable(
            id = id ?: "",
            color = if (color != null) {
                try {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000"
                    // yields 0xFFFF0000, while a null color stays null rather than white.
                    Color.parseColor(color)
                } catch (e: Exception) {
                    // Unparseable colors fall back to white (-1)
                    Color.WHITE
                }
            } else null,
            isDeprecated = deprecated ?: false,
            title = title ?: "",
            slug = slug ?: "",
            type = when {
                // Matching is exact and case-sensitive, so "Tag" or a missing type falls to the
                // else branch and becomes Rubrique.
                type == "rubrique" -> Categorizable.Type.Rubrique
                type == "tag" -> Categorizable.Type.Tag
                else -> Categorizable.Type.Rubrique
            },
            isSubscribable = subscribable ?: false
        )
}
