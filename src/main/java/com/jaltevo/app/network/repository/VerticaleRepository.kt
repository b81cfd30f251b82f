/*
 * Serves block lists for each vertical id from three sources: the `ramValue` map, JSON stored in
 * preferences, and the network API. `getData` reads the stored fetch time; within ten minutes it
 * answers from `ramValue`, then from stored JSON, then from the API. With no stored time, or an
 * older one, it calls the API first. It persists a success along with a new timestamp, and on
 * failure falls back to stored JSON or an Error.
 */
package com.jaltevo.app.network.repository

import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockServer
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerticaleRepository(val preferences: PreferenceManager,
                          var ramValue : Map<String,List<BlockServer>>) {

    private val logTag = "--VerticaleRepository--"

	companion object {
		private val cacheValidityMillis: Long = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)
	}

	suspend fun getData(verticalId : String): NetworkManager.ApiResult<List<BlockServer>> {
		// A stored value of -1 means no fetch time was ever recorded, so the date is null and the
		// ten-minute window check is skipped.
		val verticaleFetchDate = preferences.getDateVerticaleFetch(verticalId).let {
			if (it == -1L)
				null
			else {
				(Date()).also { date -> date.time = it }
			}
		}
		verticaleFetchDate?.time?.let { verticaleFetchMillis ->
			if (System.currentTimeMillis() - verticaleFetchMillis <= cacheValidityMillis) {
				return ramValue[verticalId]?.let { NetworkManager.ApiResult.Success(data = it) }
					?: fallBack(verticalId)
			}
		}
		logd(logTag, "Api Data")
		val result = getApiData(verticalId)

		if (result is NetworkManager.ApiResult.Success) {
			// `saveData` stamps the fetch time before writing the JSON, so calls in the next ten
			// minutes take the cached path above.
			withContext(Dispatchers.IO) { saveData(verticalId, result.data) }
			return result
		} else {
			// An Error is returned only when the API fails and no JSON is stored for this id.
			return getCacheData(verticalId) { NetworkManager.ApiResult.Error() }
		}
	}

	suspend fun getApiData(verticalId: String): NetworkManager.ApiResult<List<BlockServer>> =
		NetworkManager.executeRequest { NetworkManager.api.getVerticale(verticalId) }

	private suspend fun fallBack(verticalId: String): NetworkManager.ApiResult<List<BlockServer>> =
		getCacheData(verticalId) { getApiData(verticalId) }

	suspend fun saveData(verticalId: String, blocks: List<BlockServer>) {
		preferences.saveDateVerticaleFetch(verticalId, System.currentTimeMillis())
		withContext(Dispatchers.Default) {
			preferences.saveJsonVerticale(verticalId, NetworkManager.gson.toJson(blocks))
		}
	}

	// Returns the JSON cached in preferences when present, otherwise runs the given fetch
	private suspend fun getCacheData(verticalId: String,
										 fetch: suspend () -> NetworkManager.ApiResult<List<BlockServer>>)
		: NetworkManager.ApiResult<List<BlockServer>> {
		val jsonAutofeeds = preferences.getJsonVerticale(verticalId)
		// The anonymous `TypeToken` subclass keeps the `List<BlockServer>` element type at
		// runtime, so Gson can build the list's elements.
		val typeToken = object : TypeToken<List<BlockServer>>() {}.type
		return if (jsonAutofeeds != null) {
			NetworkManager.ApiResult.Success(data = NetworkManager.gson.fromJson(jsonAutofeeds, typeToken))
		} else {
			fetch()
		}
	}

}
