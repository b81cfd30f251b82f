/*
 * Looks up the scheduled content linked to a replay and opens its sound detail screen.
 */
package app.vertical.radio

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun locateReplayContent(replay: Replay, presenter: VerticaleRadioPresenter) {
    // The first content whose replay id equals the replay's program id is used; if none matches,
    // the function returns without navigating.
    val content = ScheduleManager.getContent().values.firstOrNull { monContent ->
        monContent.replayLocalId == replay.programId
    } ?: return

    withContextMain {
        navigateToSoundDetail(presenter, replay, content)
    }
}
