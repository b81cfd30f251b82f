/*
 * Exposes the people list from the shared configuration response, loaded through the inherited
 * one-hour cache.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.PeopleServer

class PeopleRepository(preferences: PreferenceManager) :
    ConfigurationRepository<List<PeopleServer>>(preferences) {
    override val tagLog: String
        get() = "--RadioRepository--"

    override suspend fun getAll(): List<PeopleServer> {
        // A null result and a failed result both map to an empty list.
        return getData()?.run {
            when (this) {
                is ApiResult.Success -> value.people
                else ->  listOf()
            }
        } ?: run { listOf() }
    }
}
