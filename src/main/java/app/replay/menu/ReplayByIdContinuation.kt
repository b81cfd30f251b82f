/*
 * Fetches one replay by id from the given detail sound repository and returns it untyped.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundRepository

class ReplayByIdContinuation(
    private val repository: DetailSoundRepository,
    private val replayId: String
    ) {
    suspend operator fun invoke(): Any? {
        // Callers must cast the untyped result.
        return repository.getReplayById(replayId)
    }
}
