/*
 * Fetches one ConfigurationServer response and shares it among subclasses, each of which picks its
 * own list out of it through getAll. Freshness is tracked with dateConfigurationFetch, and the
 * JSON copy is kept in jsonConfiguration.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.ConfigurationServer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * T is the type that getAll returns. No ramValue is passed, so each instance starts with an empty
 * memory copy.
 */
abstract class ConfigurationRepository<T>(preferences: PreferenceManager) :
    AbstractRepository<ConfigurationServer>(
        preferences,
        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS)
    ){


    override val tagLog: String
        get() = "--ConfigurationRepository--"

    // keeps the last successful value in memory
    final override suspend fun getData(): ApiResult<ConfigurationServer>? {
        // The base getData stores ramValue only after an API success. Storing it here as well
        // after a cache hit means later calls within the hour are answered from memory.
        return super.getData()?.also {
            if(it is ApiResult.Success){
                ramValue = it.value
            }
        }
    }

    override val lastFetchDate: Date?
        get() = preferences.dateConfigurationFetch.let {
            // A stored value of -1 means nothing has been fetched yet. The null date then makes
            // getData call the API directly.
            if (it == -1L)
                null
            else Date().apply { time = it }

        }

    public override suspend fun getCacheData(fallBack: suspend () -> ApiResult<ConfigurationServer>?): ApiResult<ConfigurationServer>? {
        return preferences.jsonConfiguration?.let {
            ApiResult.Success(
                NetworkManager.gson.fromJson<ConfigurationServer>(
                    it,
                    type
                )
            )
        } ?: run {
            fallBack()
        }
    }


    override suspend fun saveData(dataToSave: ConfigurationServer) {
        preferences.dateConfigurationFetch = System.currentTimeMillis()
        // The fetch time is stored before the JSON is written on the Default dispatcher.
        withContext(Dispatchers.Default) {
            preferences.jsonConfiguration = NetworkManager.gson.toJson(dataToSave)
        }
    }

    override suspend fun getApiData(): ApiResult<ConfigurationServer>? =
        NetworkManager.executeRequest { getConfiguration() }

    /**
     * Gives Gson the target type for deserializing the stored JSON.
     */
    private val type: Type = object : TypeToken<ConfigurationServer>() {}.type

    /**
     * Each subclass returns its own slice of the configuration.
     */
    abstract suspend fun getAll(): T


}
