/*
 * Serves as a one-argument callback whose meaning depends on label. With label 0 it receives the
 * music service connection. With other labels it receives nullable metadata and returns a source
 * string.
 */
package app.coroutines

import com.jaltevo.app.extension.launchMain
import com.jaltevo.app.main.MainPresenter
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import android.support.v4.media.MediaMetadataCompat
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// label 0: starts the automatic live radio once the music service is ready;
// any other label: resolves the playable source of the given metadata.
class PlayerReadyLambda(
    private val cond: Boolean,
    private val label: Int,
    private val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (label) {
            0 -> {
                val musicService = p1 as MusicServiceConnection
                // Automatic live radio is considered only when nothing is currently playing.
                if (musicService.curPlayingSong.value == null) {
                    val presenter = target as MainPresenter
                    // Both a stored automatic live radio slug and a true cond are required.
                    // handleAutomaticLive runs before the radio launch is queued on the main
                    // dispatcher.
                    if (presenter.preferenceManager.automaticLiveRadioSlug != null && cond) {
                        presenter.handleAutomaticLive()
                        launchMain { playAutomaticLiveRadio(presenter) }
                    }
                }
                return Unit
            }
            else -> {
                // Priority order: a non-null target string wins. Otherwise a true cond picks the
                // URL key. Otherwise the stored file path is used, falling back to the
                // description's media URI.
                val metadata = p1 as MediaMetadataCompat?
                val metaTitle = metadata?.getString("com.jaltevo.goplayer.media.file.path.key")
                val seedPath = target as String?
                return if (seedPath == null) {
                    if (cond) {
                        metadata?.getString("com.jaltevo.goplayer.media.url.key")
                    } else if (cond || metaTitle == null) {
                        metadata?.description?.mediaUri?.toString()
                    } else {
                        metaTitle
                    }
                } else {
                    seedPath
                }
            }
        }
    }
}
