package app.replay.menu

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope

// Loads the replay by id and matches it to its program content; shows an error if either is missing.
internal fun DetailSoundPresenter.ReplayLookupCoroutine(replayId: String): suspend CoroutineScope.() -> Unit = {
    PlaybackManager.updateReplay(replayId)
    val replay = repository.getReplayById(replayId)
    if (replay == null) {
        // A missing replay and a replay with no matching program content end in the same error.
        view?.setError()
    } else {
        // Only the first content whose replayLocalId matches is used; any others are ignored.
        val content = ScheduleManager.getContent().values.firstOrNull {
            it.replayLocalId == replay.programId
        }
        if (content != null) {
            loadReplay(replay, content)
        } else {
            view?.setError()
        }
    }
}
