/*
 * Fills the player row with an episode's metadata, passing assistable and participable flags read
 * from its content and a fixed French section title.
 */
package com.jaltevo.app.player

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.goplayer.getContentAndPeople

suspend fun PlayerAdapter.PlayerViewHolder.bindEpisodeInfo(item: MediaMetadataCompat) {
    // Missing content gives false for both flags, never null.
    val contentItem = item.getContentAndPeople().first
    updateMetadata(
        item,
        contentItem?.isAssistable == true,
        contentItem?.isParticipable == true,
        "À propos de l’épisode"
    )
}
