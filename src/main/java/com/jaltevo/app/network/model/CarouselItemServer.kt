/*
 * Sealed base for server carousel items, carrying a shared title and image list.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName

sealed class CarouselItemServer(
    @SerializedName("title")
    val title: String?,
    @SerializedName("images")
    val images: List<ImagesItem?>?,
) : ServerModel
