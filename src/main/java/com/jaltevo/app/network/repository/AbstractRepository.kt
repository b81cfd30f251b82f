package com.jaltevo.app.network.repository

import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbstractRepository<Ses>(
    /**
     * instance of repository preference
     */
    val preferences: PreferenceManager,
    /**
     * lifecycle of a data in ms
     */
    private val limitTime: Long,
    // value kept in memory for the session
    var ramValue: Ses? = null
) {

    abstract val tagLog: String
    abstract suspend fun getCacheData(fallBack: suspend () -> ApiResult<Ses>?): ApiResult<Ses>?

    abstract suspend fun saveData(dataToSave: Ses)
    abstract suspend fun getApiData(): ApiResult<Ses>?
    abstract val lastFetchDate: Date?

    /**
     * Return the session value or the cache while the data is still valid,
     * else fetch the data from the api and save it
     */
    open suspend fun getData(): ApiResult<Ses>? {
        val lastFetchDate = lastFetchDate?.time

        // Data counts as fresh only while its age is at most limitTime; a null fetch date always
        // goes to the API.
        if (lastFetchDate != null && (System.currentTimeMillis() - lastFetchDate) <= limitTime) {
            ramValue?.let { return ApiResult.Success(it) }
            // Within the window the RAM value is used first, then the stored cache, and the API
            // only when neither exists.
            return getCacheData { getApiData() }
        }

        val resultCall = getApiData()
        if (resultCall !is ApiResult.Success) {
            // A failed or null API result falls back to the stored cache even if stale; with no
            // cache this returns null.
            return getCacheData { null }
        }
        withContext(Dispatchers.IO) {
            saveData(resultCall.value)
        }
        ramValue = resultCall.value
        return resultCall
    }
}
