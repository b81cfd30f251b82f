/*
 * Decides how a tapped replay is played. If it has no download, or its download is DOWNLOADED or
 * NONE, the content and people are resolved and either the downloaded list or the single replay is
 * played. Any other state, such as a download in progress, shows a short toast instead.
 */
package app.replay

import android.widget.Toast
import com.jaltevo.app.R
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.AccountDownloadReplayList
import com.jaltevo.app.replayList.ReplayListFragment
import com.jaltevo.app.replayList.ReplayListPresenter
import kotlinx.coroutines.launch

suspend fun playReplayAction(
    replay: Replay,
    presenter: ReplayListPresenter,
    content: Content,
    list: List<People>,
) {
    val download = DownloadManager.getDownload(replay.revoId)
    if ((download == null || download.state == DownloadState.DOWNLOADED || download.state == DownloadState.NONE)) {

        // For Playlist content, the schedule content whose replayLocalId equals replay.programId
        // replaces it, and the given content is kept when none matches.
        val newContent = if (content.type != Content.Type.Playlist) content
        else ScheduleManager.getContent()
            .values
            .firstOrNull { it.replayLocalId == replay.programId }
            ?: content
        val peopleList = ScheduleManager.getPeople()

        // For playlists, the people come from the resolved content's id list, dropping ids missing
        // from the schedule's people map.
        val tempPeople = when {
            content.type == Content.Type.Playlist -> newContent.peopleIdList.mapNotNull { id ->
                peopleList[id]
            }
            else -> list
        }

        // If that yields nothing, for example when every id is unknown, the caller's list is used.
        val listPeople = if (tempPeople.isEmpty()) list else tempPeople

        if (presenter.replayListType is AccountDownloadReplayList) {
            val currentSlug =
                if (presenter.radioList.isEmpty()) "rtl2"
                else presenter.radioList[presenter.selectedRadioIndex].slug

            val listDownload = DownloadManager.listDownload(slug = currentSlug)
                .map { it.replay }
                .reversed()
            // indexOf gives -1 when the replay is absent, so list playback starts only when the
            // replay is in the downloaded list.
            val index = listDownload.indexOf(replay)
            if (index >= 0 && index <= listDownload.lastIndex) {
                // The launch isn't awaited, so this function returns before playReplayList runs.
                presenter.scope.launch {
                    presenter.playReplayList(replay, listDownload)
                }
            }
        } else {
            presenter.playReplay(replay, newContent, listPeople)
            presenter.view?.showPlayer()
        }
    } else {
        Toast.makeText(
            (presenter.view as? ReplayListFragment)?.requireContext(),
            R.string.download_error_play_downloading,
            Toast.LENGTH_SHORT
        ).show()
    }
}
