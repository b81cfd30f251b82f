/*
 * Gson-mapped image record from the server. toMobile converts it into an ImageFlux and picks the
 * image type by comparing the raw type string with each Type's key.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.ImageFlux.Type
import com.google.gson.annotations.SerializedName

data class ImagesItem(
    @SerializedName("path") val path: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("copyright") val copyright: String? = null,
) : ServerModel {
    override fun toMobile(): ImageFlux =
        ImageFlux(
            id = id.orEmpty(),
            url = path.orEmpty(),
            // Unknown type keys fall back to Square
            type = when (type) {
                Type.Horizontal.key -> Type.Horizontal
                Type.Vertical.key -> Type.Vertical
                Type.Logo.key -> Type.Logo
                Type.Square.key -> Type.Square
                Type.CarLogo.key -> Type.CarLogo
                else -> Type.Square
            },
            copyright = copyright
        )

}
