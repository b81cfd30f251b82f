/*
 * Maps a Gson-deserialized communication record into the mobile Communication model, turning each
 * null string into an empty string and a null melvarelThematic into 0. The ServerModel toMobile
 * delegates to the overload below with activation off, while a subscription supplies the real
 * activation state.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Communication
import com.google.gson.annotations.SerializedName

data class CommunicationServer(
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("revoId")
    val revoId: String? = null,
    @SerializedName("melvarelThematic")
    val melvarelThematic: Int? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean = false,
) : ServerModel {
    /**
     * A communication converted without a subscription therefore always reports activated as
     * false.
     */
    override fun toMobile(): Communication = toMobile(isActivated = false)

    fun toMobile(isActivated: Boolean): Communication {
        return Communication(
            domain = domain.orEmpty(),
            revoId = revoId.orEmpty(),
            melvarelThematic = melvarelThematic ?: 0,
            slug = slug.orEmpty(),
            subTitle = subTitle.orEmpty(),
            title = title.orEmpty(),
            uuid = uuid.orEmpty(),
            enabled = enabled,
            activated = isActivated,
        )
    }
}
