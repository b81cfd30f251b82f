/*
 * Fetches one content by id from the given detail sound repository and returns it without a type.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundRepository

class ContentByIdContinuation(
    private val repository: DetailSoundRepository,
    private val contentId: String
) {
    suspend operator fun invoke(): Any? {
            // Callers must cast the untyped result.
            return repository.getContentById(contentId)
        }
}
