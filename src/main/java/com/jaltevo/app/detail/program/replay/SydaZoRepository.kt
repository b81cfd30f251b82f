/*
 * Provides paged loading of replays for one content id and replay type, running each request on
 * the IO dispatcher. getFirstPage stores the order and filter and resets the page to 1.
 * getNextPage and getPage then reuse that stored state, so getFirstPage sets the filter that later
 * calls keep.
 */
package com.jaltevo.app.detail.program.replay

import sydazo.LoadReplayServers

import com.jaltevo.app.mobile.Replay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SydaZoRepository(
        val idContent: String,
        val typeReplay: Replay.Type,
        val limit: Int = 20
) {
    /**
     * The page numbering starts at 1, and the field is public, so callers can read which page was
     * fetched last.
     */
    var pageNum: Int = 1
    /**
     * The order and filter are remembered between calls so that getNextPage can request the next
     * page with the same settings.
     */
    private var order: Order = Order.Ascending
    private var filter = Filter.WithoutFilter

    enum class Order(val jsonKey: String) {
        Ascending("ASC"), Descending("DESC")
    }

    /**
     * WithoutFilter carries a null jsonKey, while the other two values carry 0 and 1.
     */
    enum class Filter(val jsonKey: Int?) {
        WithoutFilter(null), NotIntegrals(0), Integrals(1)
    }

    /**
     * Fetch the first page.
     */
    suspend fun getFirstPage(
            order: Order,
            filter: Filter = Filter.WithoutFilter
    ) : List<Replay> {
        this.order = order
        this.filter = filter
        pageNum = 1
        return getApiData(order, pageNum, filter)
    }

    /**
     * Fetch the next page.
     */
    suspend fun getNextPage(): List<Replay> {
        // The counter is advanced before the request, so after getFirstPage the next call fetches
        // page 2, and the counter stays advanced even when that request fails.
        pageNum++
        return getApiData(order, pageNum, filter)
    }

    /**
     * Change of Replays order, update also data for another position.
     */
    suspend fun getPage(order: Order, pageNum: Int): List<Replay> {
        this.order = order
        // Page numbers at or below 1 are clamped to 1, so getPage(order, 0) fetches page 1; the
        // stored filter is kept.
        this.pageNum = if(pageNum <= 1) 1 else pageNum
        return getApiData(order, this.pageNum, filter)
    }

    private suspend fun getApiData(
            order: Order,
            pageNum: Int,
            filter: Filter
    ) : List<Replay> = withContext(Dispatchers.IO) {
        // The loader is constructed with this repository and then invoked through its invoke
        // operator inside withContext(Dispatchers.IO).
        LoadReplayServers(this@SydaZoRepository, order, pageNum, filter)()
    }
}
