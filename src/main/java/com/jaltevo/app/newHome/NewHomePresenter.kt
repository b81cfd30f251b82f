/*
 * Runs the logic behind the new home screen's view. setup stores the chosen radio slug and
 * launches a FavoriteUploadCoroutine on a main scope built from a job, and detaching the view
 * cancels that job. Screen tracking sends the current slug. It runs when a radio is selected, and
 * again on resume, but only after a pause has set the pending flag.
 */
package com.jaltevo.app.newHome

import android.content.Context

import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.mobile.Radio

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import dispatch.FavoriteUploadCoroutine
import app.concurrent.futures.AppUtils

class NewHomePresenter(override var view: NewHomeContract.View?): NewHomeContract.Presenter {
    /**
     * Cancelled in onDetachView, and scope is built from it.
     */
    private val job: CompletableJob = Job()
    private val scope = AppUtils.createMainScope(job)
    private var selectedSlug: String? = null

    override fun onDetachView() {
        job.cancel()
        super.onDetachView()
    }

    override fun setup(selectedRadioSlug: String?) {
        selectedSlug = selectedRadioSlug
        scope.launch(block = FavoriteUploadCoroutine(this, selectedRadioSlug, null))
    }

    private fun trackScreen() {
        ATIManager.trackATIScreen(ATIManager.Page.HOME, avChannel = selectedSlug)
    }

    // Set on pause so that the screen is tracked again when coming back
    private var pendingTrack = false

    override fun onResume() {
        if (pendingTrack) {
            pendingTrack = false
            trackScreen()
        }
    }

    override fun onPause() {
        pendingTrack = true
    }

    override fun clickRadioLogo(positionClicked: Int) {
        this.view?.onClickRadioLogo(positionClicked)
    }

    override fun trackRadioSelected(context: Context, radio: Radio) {
        DataLayerTracking.track(DataLayerScreenTag(DataLayerUser(context), DataLayerPage.Home(radio.title)))

        // Updated before trackScreen so the screen tag, and any re-track after a later resume,
        // carry the newly selected radio.
        selectedSlug = radio.slug
        trackScreen()
    }

}
