package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundRepository

class ReplayByIdContinuation(
    private val repository: DetailSoundRepository
    ) {
    suspend operator fun invoke(): Any? {
        // Passes null as the id. Callers must cast the untyped result.
        return repository.getReplayById(null)
    }
}
