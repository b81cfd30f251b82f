package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.People

/**
 * Reads all [People] rows from the [com.jaltevo.app.network.repository.PeopleRepository] and maps
 * each [com.jaltevo.app.network.model.PeopleServer] to its mobile equivalent.
 *
 * Example:
 * val peoples = loadMobilePeopleJob()
 */
suspend fun loadMobilePeopleJob(): List<People> {
    val repository = ScheduleManager.peopleRepository

    // Keeps the repository's order; an empty repository gives an empty list.
    return repository.getAll().map {
        it.toMobile()
    }
}
