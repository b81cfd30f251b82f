/*
 * Keeps the URL that the share button should send and starts loadNews in a coroutine scope built
 * on one Job. A null starting URL goes straight to the view's error state, and onDetachView
 * cancels that Job.
 */
package com.jaltevo.app.news

import app.news.ui.loadNews
import app.concurrent.futures.AppUtils.Companion.createMainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsWebViewPresenter(override var view: NewsWebViewContract.View?) :
    NewsWebViewContract.Presenter {

    /**
     * Coroutine-related stuff
     */
    private val job = Job()
    private val scope = createMainScope(job)

    /**
     * Starts as the argument URL and is replaced on each in-site link; while it is null, sharing
     * does nothing.
     */
    var newsUrl: String? = null

    override fun onCreateView(urlNews: String?) {
        if (urlNews != null) {
            newsUrl = urlNews
            scope.launch {
                loadNews(this@NewsWebViewPresenter, urlNews)
            }
        } else {
            view?.showError()
        }
    }

    override fun onNewUrl(url: String) {
        newsUrl = url
    }

    override fun onClickShare() {
        newsUrl?.let {
            view?.showShareDialog(it)
        }
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }
}
