/*
 * Function object that sends a custom command to the media controller of a MusicServiceConnection,
 * choosing the command by kind.
 */
package app.player.actions

import android.os.Bundle
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

class SendCommandLambda : (MusicServiceConnection) -> Unit {
    private val kind: Int
    private val args: Bundle?

    constructor(kind: Int, args: Bundle?) {
        this.kind = kind
        this.args = args
    }

    fun sendCommand(musicServiceConnection: MusicServiceConnection) {
        // Kind 0 sends CLEAR_PARENT_MEDIAS and any other value sends UPDATE_MEDIA_REQUEST, with no
        // result receiver.
        when (kind) {
            0 -> musicServiceConnection.mediaController.sendCommand("CLEAR_PARENT_MEDIAS", args, null)

            else -> musicServiceConnection.mediaController.sendCommand("UPDATE_MEDIA_REQUEST", args, null)
        }
    }

    override fun invoke(p1: MusicServiceConnection) {
        sendCommand(p1)
    }
}
