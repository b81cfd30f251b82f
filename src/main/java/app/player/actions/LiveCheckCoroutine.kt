package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isLive

/** Tells whether the media is a live stream of one of the radios with a frequency list. */
class LiveCheckCoroutine(val mediaMetadata: MediaMetadataCompat) {

    suspend operator fun invoke(): Boolean {
        // A missing radio gives an empty slug, which never matches, so the result is false.
        val slug = mediaMetadata.getRadio()?.slug ?: ""
        return mediaMetadata.isLive() && (slug == "rtl2" || slug == "fun_radio")
    }
}
