/*
 * Starts a coroutine that loads the songs a radio played before the oldest one already listed, and
 * stores its Job on the presenter. New results are appended both to the presenter's qectList and
 * to the view.
 */
package app.sydezo.async

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.removeSameDaySong
import com.jaltevo.app.qect.QectListPresenter
import com.jaltevo.app.qect.transformToViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchOlderSongsLoad(coroutineScope: CoroutineScope, presenter: QectListPresenter, radio: Radio, oldestSongPlayed: SongPlayed) {
    presenter.loadJob = coroutineScope.launch {
        val songsFromServer = presenter.recentlyPlayedRepository.getBeforeDateSongPlayed(radio.slug, oldestSongPlayed.end)
        // Server items are converted, same-day songs relative to selectedTime are removed, and any
        // id already in qectList is dropped; a null response leaves this null.
        var songsPlayedFromServer: List<SongPlayed>? =
            songsFromServer?.mapNotNull { it?.toMobile() }?.removeSameDaySong(presenter.selectedTime)
                ?.filter { resultSongPlayed ->
                    presenter.qectList.none { listSongPlayed -> listSongPlayed.id == resultSongPlayed.id }
                }

        // An empty result after filtering, or a null one, tells the view there is nothing older to
        // show.
        if (songsPlayedFromServer.isNullOrEmpty()) {
            presenter.view?.noMoreQect()

        } else {
            // The merged list is deduplicated by id into a new list, then copied back so qectList
            // remains the same object.
            presenter.qectList.apply {
                addAll(
                    songsPlayedFromServer
                )
            }
                .distinctBy { it.id }
                .apply {
                    presenter.qectList.clear()
                    presenter.qectList.addAll(this)
                }
            presenter.view?.addNewSongPlayed(songsPlayedFromServer.transformToViewItem())
        }
    }
}
