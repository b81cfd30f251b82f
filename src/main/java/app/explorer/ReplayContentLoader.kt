package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay

/**
 * Does nothing when no content matches programId. Unknown people ids are dropped, so the list can
 * be shorter than peopleIdList.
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
                content.peopleIdList
                    .mapNotNull { peopleId ->
                        ScheduleManager.getPeople()[peopleId]
                    }
            )
        }
    }
}
