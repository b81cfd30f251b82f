/*
 * Runs ApplePreviewSuspend for the song inside NetworkManager.executeRequest, so an Error result
 * becomes null, while a Success value is turned into the mobile model with toMobile.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.ApplePreviewItune
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.network.NetworkManager

class ApplePreviewFetchSuspend(
    private val played: SongPlayed
) {
    suspend operator fun invoke(): ApplePreviewItune? {
        return when (val networkResult = NetworkManager.executeRequest { ApplePreviewSuspend(played).invoke() }) {
            is NetworkManager.ApiResult.Error -> null
            is NetworkManager.ApiResult.Success -> networkResult.value.toMobile()
        }
    }
}
