/*
 * Adapts a three-argument call into one of two service updates, picked by a type code.
 */
package app.music.lambda

import android.os.Bundle
import com.jaltevo.goplayer.exoplayer.MusicService

class MediaUpdateReference(val service: MusicService, val mediaUpdateFunctionType: Int) :
    Function3<Any?, Any?, Any?, Any> {
    // 0 -> service.updateMedia
    // 1 -> service.updateLocaleFile

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Casts depend on the type: 0 expects String, Bundle, Boolean; any other value expects
        // String, Boolean, nullable String.
        when (mediaUpdateFunctionType) {
            0 -> service.updateMedia(p1 as String, p2 as Bundle, p3 as Boolean)
            else -> service.updateLocaleFile(
                mediaId = p1 as String,
                isAd = p2 as Boolean,
                localFilePath = p3 as String?
            )
        }
    }
}
