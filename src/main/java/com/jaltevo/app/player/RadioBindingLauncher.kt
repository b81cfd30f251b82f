/*
 * Finds the radio for a metadata item using its replay status and, if one exists, applies its
 * colours on the main thread; otherwise nothing changes.
 */
package com.jaltevo.app.player

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isReplay

suspend fun PlayerAdapter.PlayerViewHolder.launchRadioBinding(metadata: MediaMetadataCompat, end: Boolean) {
    val isReplay = metadata.isReplay()
    metadata.getRadio(isReplay)?.let { radio ->
        // Les vues sont mises à jour sur le thread principal
        withContextMain {
            this@launchRadioBinding.bindRadioBackground(radio, end)
        }
    }
}
