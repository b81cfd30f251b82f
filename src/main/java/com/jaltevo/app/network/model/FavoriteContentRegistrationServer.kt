/*
 * Maps a server favorite-content entry to the mobile registration model, filling absent fields
 * with empty defaults and always starting it unchecked.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentRegistration
import com.google.gson.annotations.SerializedName

data class FavoriteContentRegistrationServer(
    @SerializedName("id")
    val id: String,
    @SerializedName("images")
    val images: List<ImagesItem>,
    @SerializedName("title")
    val title: String?,
    @SerializedName("hostsId")
    val hostsId: List<String>?
) : ServerModel {
    override fun toMobile(): FavoriteContentRegistration {
        // Only the first image whose type is "square" supplies the image; with no such image, or
        // an empty list, the image becomes an empty string.
        return FavoriteContentRegistration(
            id = id,
            image = images.firstOrNull { it.type == "square" }?.path ?: "",
            programName = title ?: "",
            hostsId = hostsId ?: emptyList(),
            isChecked = false
        )
    }
}
