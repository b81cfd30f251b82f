/*
 * Gson-mapped interest from the server. It is turned into an Interest, and each null string field
 * is replaced by an empty string.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Interest
import com.google.gson.annotations.SerializedName

data class InterestServer(
    @SerializedName("revoId") val revoId: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
) : ServerModel {

    /**
     * The ServerModel entry point always produces a disabled interest with an empty domain.
     */
    override fun toMobile(): Interest {
        return toMobile(false, "")
    }

    /**
     * The enabled state and the domain come from the caller, not from the server payload.
     */
    fun toMobile(isEnabled: Boolean = false, domain: String = ""): Interest {
        return Interest(
            revoId = revoId.orEmpty(),
            slug = slug.orEmpty(),
            title = title.orEmpty(),
            type = this.type.orEmpty(),
            uuid = uuid.orEmpty(),
            enabled = isEnabled,
            domain = domain
        )
    }
}
