/*
 * Looks up the song's previewAppleName on the appleItuneNetwork service and returns the server
 * model unchanged; ApplePreviewFetchSuspend runs it inside executeRequest and maps errors to null.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ApplePreviewItuneServer

class ApplePreviewSuspend(
    private val played: SongPlayed
) {
    suspend operator fun invoke(): ApplePreviewItuneServer {
        val network = NetworkManager.appleItuneNetwork
        val appleItunePreview = this.played.previewAppleName
        return network.getAppleItunePreview(appleItunePreview)
    }
}
