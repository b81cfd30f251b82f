/*
 * Builds a BlockTimeReplayPodcast from server data, or returns null when the block has no usable
 * radio id.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.mobile.BlockTimeReplayPodcast
import com.google.gson.annotations.SerializedName

class BlockTimeReplayPodcastServer(
    radioId: String? = null,
    title: String? = null,
    buttons: List<BlockServer.ButtonServer>? = null,
    bgColor: String? = null,
    type: String? = null,
    @SerializedName("subTitle")
    val subtitle: String? = null,
    @SerializedName("cards")
    val cards: List<BlockTimeReplayPodcastCard>? = null,
) : BlockServer(type, radioId, title, bgColor, buttons) {

    override fun toMobile(): BlockTimeReplayPodcast? {
        val button = buttons?.firstOrNull()?.toMobile()

        // The explicit null check gives radioId the non-null type the constructor needs, and the
        // isNotNullNorBlank test must also pass.
        return if (radioId != null && radioId.isNotNullNorBlank()) {
            BlockTimeReplayPodcast(
                radioId = radioId,
                title = title ?: "",
                backgroundColor = backgroundColor.parseColor(),
                button = button,
                subtitle = subtitle ?: "",
                cards = cards ?: emptyList(),
            )
        } else {
            // Callers get null for the whole block, not a block with an empty id.
            null
        }
    }

    /**
     * Cards are handed to the mobile model unchanged, so the mobile side reads this server class
     * directly. Durations and deeplink stay nullable.
     */
    data class BlockTimeReplayPodcastCard(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subTitle")
        val subtitle: String? = null,
        @SerializedName("minDuration")
        val minDuration: Int? = null,
        @SerializedName("maxDuration")
        val maxDuration: Int? = null,
        @SerializedName("deeplink")
        val deeplink: BlockServer.DeeplinkServer? = null,
    )
}
