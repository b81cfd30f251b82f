/*
 * Defines how the news pager screen and its presenter talk: the presenter reports loading, loaded
 * entries or an error to the view.
 */
package com.jaltevo.app.news.pager

import com.jaltevo.app.ParentContract
import com.jaltevo.app.mobile.NewsEntry

interface NewsPagerContract {

    interface View : ParentContract.View {
        fun onNewsEntriesLoaded(entries: List<NewsEntry>)
        fun showLoading()
        fun showError()
        fun restartUI()
    }

    interface Presenter : ParentContract.Presenter<View> {
        fun onCreateView()
    }
}
