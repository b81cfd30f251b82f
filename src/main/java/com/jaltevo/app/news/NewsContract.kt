/*
 * Declares the contract between the news list screen and its presenter: the presenter receives
 * lifecycle, click, scroll and refresh callbacks and drives the screen only through these View
 * methods.
 */
package com.jaltevo.app.news

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.BlockInsert
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.NewsEntry

interface NewsContract {

    interface Presenter : ParentContract.Presenter<View> {
        fun onClickNews(news : News)
        fun onCreateView(entry : NewsEntry?)
        /**
         * isLoading carries the adapter's loading flag; the fragment passes false when no
         * NewsAdapter is attached.
         */
        fun onLoadMore(isLoading: Boolean)
        fun onPause()
        fun onRefreshNews()
        fun onResume()
        fun didTrackATIEvent()
    }
    interface View : ParentContract.View {
        fun addLatestNews(newsList : List<News>)
        fun loadInitialList(newsList: List<News>, header: BlockInsert?)
        fun navigateToNews(news : News)
        fun restartUI()
        fun showError()
        fun hideRefresh()
        fun showLoading()
        fun showNoNewsError()
        fun stopInfiniteLoading()
    }

}
