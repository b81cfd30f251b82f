/*
 * Runs the favorite-content screen's logic. It launches the fetch and send work in a scope built
 * from its own Job and reports results to a nullable view, skipping calls while the view is null.
 * onDetachView cancels that job.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import favorites.FavoriteContentCoroutine
import favorites.MediaMetadataProvider

import app.concurrent.futures.AppUtils

class FavoriteContentPresenter(override var view: FavoriteContentContract.View?) :
    FavoriteContentContract.Presenter {
    private val job = Job()
    /**
     * The job is handed to the scope factory and cancelled in onDetachView. Each presenter owns
     * one job.
     */
    private val scope = AppUtils.createMainScope(job)
    var fromMyAccount = false

    override fun sendFavoriteContentsList(favoriteContents: List<String>) {
        scope.launch { MediaMetadataProvider(this@FavoriteContentPresenter, favoriteContents) }
    }

    override fun setup(queries: String, isFromMyAccount: Boolean)
    {
        fromMyAccount = isFromMyAccount
        fetchFavoriteContentsList(queries)
    }

    override fun fetchFavoriteContentsList(queries: String)
    {
        // The error is hidden and the shimmer shown before the launch, so the UI is in its loading
        // state before any result arrives.
        view?.onHideError()
        view?.onShowShimmerEffect()
        scope.launch {
            FavoriteContentCoroutine(this@FavoriteContentPresenter, queries)
        }
    }

    override fun checkNumberOfItemsAreChecked(countIsChecked: Int) {
        // One ticked item is enough to enable the button. Zero or a negative count disables it.
        if(countIsChecked >= 1)
        {
            view?.onEnableNextOrValidateButton()
        }
        else view?.onDisableOrValidateNextButton()
    }

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun didTapIgnoreButton()
    {
        view?.onShowWelcomeScreen()
    }
}
