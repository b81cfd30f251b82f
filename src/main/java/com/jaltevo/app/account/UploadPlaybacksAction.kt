/*
 * Uploads the pending playbacks on the IO dispatcher and turns the API result into a WorkManager
 * result. On success every entry of `playbacks`, which need not be the uploaded list, is marked as
 * synced, saved as JSON in preferences and the playback manager is re-initialised. On an error the
 * worker's `uploadStarted` flag picks between retry and failure, and any other result yields null.
 */
package com.jaltevo.app.account

import androidx.work.ListenableWorker
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

suspend fun UploadPlaybacksAction(
    playbacks: MutableList<Playback>,
    uploadWorker: PlaybackManager.PaybackUploadWorker,
    playbackListToUpdate: MutableList<Playback>,
): ListenableWorker.Result? {
    val resultUpdateplayback =
        withContext(Dispatchers.IO) {
            com.jaltevo.app.account.UpdatePlaybacksTask(
                playbackListToUpdate
            )
        }
    return when (resultUpdateplayback) {
        is NetworkManager.ApiResult.Success -> {
            // Flags are cleared before encoding so the saved JSON records these playbacks as
            // already synced.
            playbacks.forEach { it.needToBeUpdatedOnServer = false }
            val preferenceManager = PreferenceManager(SwitchApplication.get())
            val json = NetworkManager.json.encodeToString(
                ListSerializer(Playback.serializer()),
                playbacks
            )
            preferenceManager.saveJsonLocalPlayback(json)
            PlaybackManager.initPlaybacks()
            ListenableWorker.Result.success()
        }

        is NetworkManager.ApiResult.Error -> {
            // Retry once, then give up
            if (uploadWorker.uploadStarted) {
                // `uploadStarted` lives on the worker object, so it carries over to the retried
                // run.
                ListenableWorker.Result.failure()
            } else {
                uploadWorker.uploadStarted = true
                ListenableWorker.Result.retry()
            }
        }

        else -> null
    }
}
