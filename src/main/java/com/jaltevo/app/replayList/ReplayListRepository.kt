/*
 * Wraps four imported replay fetchers so each runs on Dispatchers.IO and hands its list back to
 * the calling coroutine. They differ only in filter: a rubric, a tag list, a search query, or an
 * optional rubric and tag list together, with pageNum defaulting to 1 for the first page.
 */
package com.jaltevo.app.replayList

import app.replay.fetchFilteredReplays
import app.replay.fetchReplayServers
import app.replay.filteredReplayListLoader
import app.replay.replayQueryListLoader

import com.jaltevo.app.mobile.Replay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplayListRepository {
    suspend fun getReplayListByRubric(listRadioSlug: String, replayType: Replay.Type, rubrique: String, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        fetchReplayServers(listRadioSlug, replayType, rubrique, pageNum)
    }

    suspend fun getReplayListByTags(listRadioSlug: String, replayType: Replay.Type, tagList: List<String>, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        fetchFilteredReplays(listRadioSlug, replayType, tagList, pageNum)
    }

    suspend fun getReplayListByQuery(listRadioSlug: String, replayType: Replay.Type, queryRequest: String, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        replayQueryListLoader(listRadioSlug, replayType, queryRequest, pageNum)
    }

    /**
     * Either filter may be null; the nulls are passed to the loader unchanged.
     */
    suspend fun getReplayListByAllFilter(listRadioSlug: String, replayType: Replay.Type, rubrique: String?, tagList: List<String>?, pageNum: Int = 1): List<Replay> = withContext(Dispatchers.IO) {
        filteredReplayListLoader(listRadioSlug, replayType, rubrique, tagList, pageNum)
    }
}
