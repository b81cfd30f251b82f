/*
 * Loads content from the local replay repository with a null id.
 */
package replay.queue

import com.jaltevo.app.local.LocalReplayRepository

suspend fun contentById(repository: LocalReplayRepository) = repository.getContentById(null)
