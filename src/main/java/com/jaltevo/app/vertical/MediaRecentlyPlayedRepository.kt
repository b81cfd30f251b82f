/*
 * Fetches a radio's played-song timeline through NetworkManager.safeApiCall and turns any
 * ApiResult.Error into null, so callers get either a list or null.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.SongPlayedServer

import app.vertical.radio.TimelineFetcher
import app.vertical.radio.fetchTimeline

import java.text.SimpleDateFormat
import java.util.Date

class MediaRecentlyPlayedRepository {

    /**
     * Passes the slug, a formatter and dateBefore to TimelineFetcher; an error result yields null
     * rather than an exception.
     */
    suspend fun getBeforeDateSongPlayed(radioSlug: String, dateBefore: Date): List<SongPlayedServer>? {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared across concurrent suspend calls.
        val formatterServer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        return when (val result = NetworkManager.safeApiCall { TimelineFetcher(
            slug = radioSlug,
            dateFormat = formatterServer,
            date = dateBefore
        ) }) {
            is ApiResult.Success -> {
                result.value
            }
            is ApiResult.Error -> {
                null
            }
        }
    }

    /**
     * Same error handling as above, with no date, going through fetchTimeline.
     */
    suspend fun getNowSongPlayed(radioSlug: String): List<SongPlayedServer>? {
        return when (val result = NetworkManager.safeApiCall { fetchTimeline(
            radioSlug,
        ) }) {
            is ApiResult.Success -> {
                result.value
            }
            is ApiResult.Error -> {
                null
            }
        }
    }

}
