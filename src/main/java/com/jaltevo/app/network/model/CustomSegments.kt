/*
 * Holds the custom segment strings read from the "custom_segments" JSON key.
 */
package com.jaltevo.app.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CustomSegments(
    @SerializedName("custom_segments")
    val customSegments: List<String>
)
