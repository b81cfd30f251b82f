/*
 * Loads news entries from a repository on a coroutine scope and reports loading, the entries or an
 * error to the attached view. Cancelling the job on detach stops any load still running.
 */
package com.jaltevo.app.news.pager

import com.jaltevo.app.news.NewsRepository

import app.concurrent.futures.AppUtils.Companion.createMainScope

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsPagerPresenter(
    override var view: NewsPagerContract.View?
) : NewsPagerContract.Presenter {

    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = createMainScope(job)
    private val repository = NewsRepository()

    /**
     * A null result counts as an error, while an empty list is still passed on as loaded entries.
     */
    suspend fun loadNewsEntries() {
        repository.getEntries()?.let {
            view?.onNewsEntriesLoaded(it)
        } ?: view?.showError()
    }

    override fun onCreateView() {
        view?.showLoading()
        scope.launch {
            loadNewsEntries()
        }
    }

    /**
     * A cancelled job cannot run new work, so this presenter is single use; the fragment creates a
     * new one for each view.
     */
    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }
}
