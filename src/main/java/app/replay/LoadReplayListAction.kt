/*
 * Loads the replays for the presenter's current list type and passes them, with
 * presenter.currentRadio, to buildReplayViewItems. Downloaded lists come from DownloadManager for
 * the selected radio's slug, in reverse of the manager's order. Other lists come from
 * LocalReplayRepository for the radio at index, without forcing a refresh.
 */
package app.replay

import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.replayList.AccountDownloadReplayList
import com.jaltevo.app.replayList.AccountReplayList
import com.jaltevo.app.replayList.ReplayListPresenter

suspend fun loadReplayListAction(presenter: ReplayListPresenter, index: Int) {

    val (replayList, radio) = if (presenter.replayListType == AccountDownloadReplayList) {
        // The download branch ignores index and uses selectedRadioIndex, falling back to the fixed
        // slug when no radios are loaded.
        val currentSlug =
            if (presenter.radioList.isEmpty()) "rtl2" else presenter.radioList[presenter.selectedRadioIndex].slug
        val listDownload = DownloadManager.listDownload(slug = currentSlug).map { d ->
            d.replay
        }.reversed()
        listDownload to presenter.currentRadio
    } else {
        LocalReplayRepository().getLocalReplay(
            presenter.radioList[index].slug,
            presenter.replayListType == AccountReplayList,
            forceRefresh = false
        ) to presenter.currentRadio
    }

    // When currentRadio is null, no view items are built.
    radio?.let {
        presenter.buildReplayViewItems(replayList, radio, true)
    }
}
