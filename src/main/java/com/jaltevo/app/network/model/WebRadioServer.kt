package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.WebRadio
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because JSON values may be missing or null. The JSON keys come from
 * SerializedName, not property names, so updateAt and addswizzZoneId still read updatedAt and
 * oblenoZoneId.
 */
data class WebRadioServer(
    @SerializedName("revoId")
    val revoId: String? = null,
    @SerializedName("updatedAt")
    val updateAt: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("images")
    val images: List<ImagesItem?>? = null,
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("audioLive")
    val audioLive: String? = null,
    @SerializedName("oblenoZoneId")
    val addswizzZoneId: String? = null,
) : ServerModel {
    /**
     * Missing strings become "", a null images list becomes empty, and null image entries are
     * dropped.
     */
    override fun toMobile() = WebRadio(
        revoId = revoId ?: "",
        updateAt = updateAt ?: "",
        id = id ?: "",
        imagesList = images?.mapNotNull { it?.toMobile() } ?: listOf(),
        domain = domain ?: "",
        slug = slug ?: "",
        title = title ?: "",
        audioLive = audioLive ?: "",
        addswizzZoneId = addswizzZoneId ?: "",
    )
}
