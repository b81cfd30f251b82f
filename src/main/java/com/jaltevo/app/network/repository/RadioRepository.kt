/*
 * Exposes the web radio list from the shared configuration response, loaded through the inherited
 * one-hour cache.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.RadioServer

class RadioRepository(preferences: PreferenceManager) :
    ConfigurationRepository<List<RadioServer>>(preferences) {
    override val tagLog: String
        get() = "--RadioRepository--"

    override suspend fun getAll(): List<RadioServer> {
        // A null result and any non-success result both give an empty list.
        return getData()?.run {
            when (this) {
                is ApiResult.Success -> value.webradios
                else -> listOf()
            }
        } ?: run { listOf<RadioServer>() }
    }
}
