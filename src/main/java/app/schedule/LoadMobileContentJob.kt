package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content

/**
 * Reads all program [Content] rows from the [com.jaltevo.app.network.repository.ContentRepository]
 * and maps each [com.jaltevo.app.network.model.ContentServer] to its mobile equivalent.
 *
 * Example:
 * val contents = loadMobileContentJob()
 */
suspend fun loadMobileContentJob(): List<Content> {
    val repository = ScheduleManager.contentRepository

    // Keeps the repository's order; an empty repository gives an empty list.
    return repository.getAll().map { it.toMobile() }
}
