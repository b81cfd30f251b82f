/*
 * Holds tag fields as decoded by Gson; each property is nullable with a null default, so absent
 * JSON keys stay null, and no mobile conversion is defined.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName

data class TagsServer(
    @SerializedName("ignored") val ignored: Boolean? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subscribable") val subscribable: Boolean? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("discr") val discr: String? = null
)
