/*
 * Reports a replay's finalize information to the Evdevio endpoint from the download service.
 */
package app.download.background

import com.jaltevo.app.DidomiManager
import com.jaltevo.app.download.DownloadService
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

suspend fun DownloadService.sendEvdevioTask(replay: Replay) {
    // Sends nothing when offline or without Evdevio vendor and purpose consent.
    if (!NetworkManager.hasInternetAccess() || !DidomiManager.getUserConsentStatusForVendorAndRequiredPurposes(
            DidomiManager.Vendor.EVDEVIO
        )
    ) {
        return
    }
    // A null finalize result for this context sends nothing.
    replay.getAodFinalize(applicationContext)?.let {
        NetworkManager.emptyNetwork.sendEvdevioInfo(it)
    }
}
