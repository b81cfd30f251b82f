package com.jaltevo.app.replayList

import app.replay.FetchFilteredReplays
import app.replay.FetchReplayServers
import app.replay.FilteredReplayListLoader
import app.replay.ReplayQueryListLoader

import com.jaltevo.app.mobile.Replay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplayListRepository {
    /**
     * Each fetch runs on the IO dispatcher and suspends the caller until it returns. pageNum
     * defaults to 1, the first page.
     */
    suspend fun getReplayListByRubric(radioSlug: String, type: Replay.Type, rubric: String, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        FetchReplayServers(radioSlug, type, rubric, pageNum)
    }

    suspend fun getReplayListByTags(radioSlug: String, type: Replay.Type, tags: List<String>, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        FetchFilteredReplays(radioSlug, type, tags, pageNum)
    }

    suspend fun getReplayListByQuery(radioSlug: String, type: Replay.Type, query: String, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        ReplayQueryListLoader(radioSlug, type, query, pageNum)
    }

    /**
     * Rubric and tags are both nullable here, unlike in the single-filter variants.
     */
    suspend fun getReplayListByAllFilter(radioSlug: String, type: Replay.Type, rubric: String?, tags: List<String>?, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        FilteredReplayListLoader(radioSlug, type, rubric, tags, pageNum)
    }
}
