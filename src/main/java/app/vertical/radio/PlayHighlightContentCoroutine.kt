/*
 * Plays the first replay of a content item, or toggles play/pause when that replay is already the
 * current media.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun playHighlightContentCoroutine(
    content: Content,
    presenter: VerticaleRadioPresenter,
    vpPresenter: VerticaleRadioPresenter
) {
    // Nothing happens when the replay list is empty.
    val replay = content.replayList.firstOrNull() ?: return
    if (presenter.currentMedia.isReplay() && presenter.currentMedia.mediaId() == replay.id) {
        presenter.togglePlayPause()
        return
    }
    // People ids that have no entry in the schedule map are dropped rather than causing a failure.
    val people = ScheduleManager.getPeople().let { map ->
        content.peopleIdList.mapNotNull { map[it] }
    }
    // Returns without playing when no radio in the schedule has a slug equal to content.radioId.
    val radioDetail = ScheduleManager.getRadioList().find { it.slug == content.radioId } ?: return
    withContextMain {
        playReplayAndShowCoroutine(presenter, replay, content, people, vpPresenter)
    }
}
