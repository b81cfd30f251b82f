/*
 * Runs each fetch on Dispatchers.IO by invoking the fetch object with the IO scope; getData
 * returns its result, and the presenter treats null as failure.
 */
package com.jaltevo.app.news

import app.news.ui.FetchNewsEntriesMobileCoroutine
import app.news.ui.FetchNewsMobileCoroutine
import com.jaltevo.app.mobile.NewsEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsRepository {
    suspend fun getData(pageNum: Int, newsEntry: NewsEntry?) = withContext(Dispatchers.IO) {
        FetchNewsMobileCoroutine(page = pageNum, entry = newsEntry).invoke(this)
    }

    suspend fun getEntries() = withContext(Dispatchers.IO) {
        FetchNewsEntriesMobileCoroutine().invoke(this)
    }
}
