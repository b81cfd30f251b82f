package app.download.background

import androidx.core.os.bundleOf
import com.jaltevo.app.download.Download
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

// mode 0: asks the player to refresh the local file of the download;
// any other mode: tells whether a download has the same replay revoId
class DownloadActionLambda(private val download: Download, private val mode: Int) : ((Any?) -> Any?) {
    override fun invoke(item: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 callers must pass a MusicServiceConnection, or this cast throws.
                val connection = item as MusicServiceConnection
                val mediaId = download.replay.id
                connection.mediaController.sendCommand(
                    "UPDATE_LOCALE_FILE_REQUEST", bundleOf(
                        "UPDATE_LOCALE_FILE_MEDIAID_KEY" to mediaId
                    ), null
                )
                // Mode 0 runs only for its side effect, so it returns Unit.
                return Unit
            }
            else -> {
                val other = item as Download
                // Compares revoId, not the replay id that mode 0 sends to the player.
                return other.replay.revoId == download.replay.revoId
            }
        }
    }
}
