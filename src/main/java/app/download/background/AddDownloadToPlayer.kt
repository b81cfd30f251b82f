/*
 * Turns a download into player metadata filed under the download list root, and asks the player
 * service to add it once its connection is ready.
 */
package app.download.background

import com.jaltevo.app.download.DownloadService
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.SwitchBrowserTree
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat
import com.jaltevo.goplayer.settings.GoPlayer

suspend fun addDownloadToPlayer(operation: DownloadService.Operation) {
    val download = operation.download
    val replay = download.replay
    val contentsById = ScheduleManager.getContent()
    val pendingContents = ScheduleManager.getPeople()

    // A program id with no scheduled content skips the player entirely.
    contentsById[replay.programId]?.let { content ->
        val peopleName = content.peopleIdList
            .mapNotNull { pendingContents[it] }
            .getFullName(", ").takeIf { it.isNotEmptyNorBlank() } ?: content.title
        // The people ids are joined with ", ", and ids missing from the people map are dropped; an
        // empty or blank result falls back to the content title.
        val metadata = download.toMediaMetadataCompat(
            SwitchBrowserTree.downloadListRootId,
            content,
            peopleName
        )
        GoPlayer.get().musicServiceConnection.whenReady { MediaCommandLambda(metadata, 0)(this) }
    }
}
