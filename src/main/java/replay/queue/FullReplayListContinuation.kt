/*
 * Suspends until the local repository returns the full replay list.
 */
package replay.queue

import com.jaltevo.app.local.LocalReplayRepository

suspend fun fullReplayList(repository: LocalReplayRepository) = repository.getFullReplayList()
