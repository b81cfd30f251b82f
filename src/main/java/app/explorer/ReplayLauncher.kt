/*
 * Starts the first replay of a content item, or only toggles playback when that replay is already
 * the current media. Otherwise it resolves the content's people and requires a matching radio
 * before handing playback to the presenter on the main thread.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

class ReplayLauncher(
    private val content: Content,
    private val presenter: ExplorerPresenter,
    private val secondaryPresenter: ExplorerPresenter
) {
    suspend fun launch() {
        // Nothing happens when content.replayList is empty.
        val replay = content.replayList.firstOrNull() ?: return

        // The replay is already the current media: only toggle playback
        if (presenter.currentMedia.isReplay()
            && presenter.currentMedia.mediaId() == replay.id
        ) {
            presenter.togglePlayPause()
        } else {
            val boardmen = ScheduleManager.getPeople()
            // Ids missing from the people map are silently skipped.
            val people = content.peopleIdList.mapNotNull {
                boardmen[it]
            }

            // Without a radio whose slug equals the content's radio id, nothing plays.
            val radio = ScheduleManager.getRadioList().firstOrNull {
                it.slug == content.radioId
            } ?: return

            withContextMain {
                presenter.PlayReplayFromPresenter(replay, content, people, secondaryPresenter)
            }
        }
    }

}
