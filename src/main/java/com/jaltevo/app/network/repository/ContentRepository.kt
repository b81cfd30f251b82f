/*
 * Exposes the content list from the shared configuration response, loaded through the inherited
 * one-hour cache.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.ContentServer

class ContentRepository(preferences: PreferenceManager) :
    ConfigurationRepository<List<ContentServer>>(preferences) {
    override val tagLog: String
        get() = "--RadioRepository--"

    override suspend fun getAll(): List<ContentServer> {
        // A null result or a non-success result both give an empty list, so callers never receive
        // null.
        return getData()?.run {
            when (this) {
                is ApiResult.Success -> {
                    value.contents
                }
                else -> {
                    listOf()
                }
            }
        } ?: run { listOf() }
    }
}
