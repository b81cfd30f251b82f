package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay

/**
 * Does nothing when no content matches programId. As on the radio home, the sound screen opens with
 * no previous programme (null to false).
 */
suspend fun ExplorerPresenter.ReplayContentLoader(
    replay: Replay
) {
    // Récupération du programme
    ScheduleManager.getContent().values.firstOrNull { content ->
        content.replayLocalId == replay.programId
    }?.let { content ->
        withContextMain {
            view?.navigateToDetailSound(
                replay,
                content,
                null to false
            )
        }
    }
}
