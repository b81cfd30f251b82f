/*
 * Turns the schedule into a JSON string with the shared Gson instance and assigns that string to
 * the jsonSchedule field of the repository's preferences.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.AllScheduleServer
import com.jaltevo.app.network.repository.AllScheduleRepository

suspend fun saveScheduleCoroutine(repository: AllScheduleRepository, data: AllScheduleServer) {
        val jsonString = NetworkManager.gson.toJson(data)
        repository.preferences.jsonSchedule = jsonString
    }
