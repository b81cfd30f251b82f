/*
 * Keeps the full schedule response available for one hour, serving it from memory, then from JSON
 * stored in preferences, then from the API. The inherited getData uses lastFetchDate to decide
 * whether the data is still fresh, and saveData records a new fetch time together with the JSON
 * whenever a fetch succeeds.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.AllScheduleServer
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the freshness window to 3,600,000 ms (one hour).
 */
class AllScheduleRepository(
    preferences: PreferenceManager,
    ramValue: AllScheduleServer?
) :
    AbstractRepository<AllScheduleServer>(
        preferences,
        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS),
        ramValue
    ) {

    override val tagLog = "--ScheduleRepository--"

    /**
     * Get from the cache if possible, else use the fallback
     */
    override suspend fun getCacheData(fallBack: suspend () -> ApiResult<AllScheduleServer>?): ApiResult<AllScheduleServer>? {
        // When no JSON is stored, the fallback runs. Inside the freshness window that fallback
        // calls the API, and after a failed API call it returns null.
        return preferences.jsonSchedule?.let {
            logd(tagLog, "Cache Data")
            ApiResult.Success(
                NetworkManager.gson.fromJson(
                    it,
                    AllScheduleServer::class.java
                )
            )
        } ?: let {
            logd(tagLog, "Fetch Api Data No Locale Data")
            fallBack()
        }
    }

    override suspend fun saveData(dataToSave: AllScheduleServer) {
        // The fetch time is written first, on the calling context, and the JSON is then serialized
        // on the IO dispatcher.
        preferences.dateScheduleFetch = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            preferences.jsonSchedule = NetworkManager.gson.toJson(dataToSave)
        }
    }

    override suspend fun getApiData(): ApiResult<AllScheduleServer>? =
        NetworkManager.executeRequest { getAllSchedule() }

    override val lastFetchDate: Date
        get() {
            // This date is never null, so getData always checks its age against the one-hour
            // window.
            return Date().apply { time = preferences.dateScheduleFetch }
        }
}
