package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay
import kotlinx.coroutines.CoroutineScope

// Matches the replay to its program content; shows an error if none is found.
internal fun DetailSoundPresenter.ProgramMatchCoroutine(replay: Replay): suspend CoroutineScope.() -> Unit = {
    val content = ScheduleManager.getContent().values.firstOrNull {
        // If several contents share this replayLocalId, the map's iteration order decides which
        // one loads.
        it.replayLocalId == replay.programId
    }
    if (content != null) {
        loadReplay(replay, content)
    } else {
        view?.setError()
    }
}
