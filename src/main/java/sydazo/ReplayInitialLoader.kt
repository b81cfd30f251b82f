/*
 * Loads the first replay page into the presenter's page list, reports an error when it is empty,
 * and otherwise builds video or audio replay entries. Those entries get the current playback state
 * and saved positions before they are handed to the view.
 */
package sydazo

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.detail.program.FromTab
import com.jaltevo.app.detail.program.replay.SydaZoRepository
import com.jaltevo.app.detail.program.replay.SydaZoSubPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.mediaId

suspend fun loadReplayInitial(
    presenter: SydaZoSubPresenter,
    tabName: String,
    content: Content,
    resumeEnabled: Boolean?
) {
    val people = ScheduleManager.getPeople()
    // Only the Integral tab narrows the results to integrals; every other tab name loads them
    // unfiltered.
    val filter = if (tabName == FromTab.Integral.tabName) {
        SydaZoRepository.Filter.Integrals
    } else {
        SydaZoRepository.Filter.WithoutFilter
    }
    val items = presenter.repository.getFirstPage(presenter.order, filter)
    // The page is recorded even when it is empty, before the empty check returns.
    presenter.pages.add(items)

    if (items.isEmpty()) {
        presenter.view?.setError(content)
        return
    }

    val videoReplays = if (presenter.isVideo) {
        presenter.buildVideoReplays(items, people)
    } else {
        presenter.buildAudioReplays(items, people)
    }

    // A null flag leaves the music service queue untouched
    if (resumeEnabled == false) {
        presenter.clearParent(content.id)
        videoReplays.forEach {
            presenter.addReplayToMusicService(it.sydaZo, it.content)
        }
    }

    // Only the first entry whose id matches the current media gets the presenter's state.
    videoReplays.firstOrNull { it.sydaZo.id == presenter.currentMedia.mediaId() }?.state =
        presenter.currentState

    videoReplays.forEach {
        val playback = PlaybackManager.getPlayback(it.sydaZo.revoId)
        // Entries without a stored playback or replay keep their current saved position.
        playback?.replay?.let { replay ->
            it.sydaZo.savedPosition = replay.savedPosition
            it.sydaZo.savedThousandage = replay.savedThousandage
        }
    }

    presenter.view?.setSydaZoList(
        presenter.currentMedia?.getRadio(true),
        videoReplays,
        presenter.order
    )
}
