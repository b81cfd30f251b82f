package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundPresenter
import com.jaltevo.app.mobile.Replay
import kotlinx.coroutines.CoroutineScope

// Stores the replay by its type and loads its counterpart (video for audio, audio for video).
internal fun DetailSoundPresenter.AudioReplayCoroutine(replay: Replay): suspend CoroutineScope.() -> Replay? = {
    val relatedId = if (replay.type == Replay.Type.Audio) {
        // Any type other than Audio is stored as video. The result is null when the counterpart id
        // is null.
        audioReplay = replay
        audioReplay?.videoReplayId
    } else {
        videoReplay = replay
        videoReplay?.audioReplayId
    }
    if (relatedId != null) repository.getReplayById(relatedId) else null
}
