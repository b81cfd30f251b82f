/*
 * Drives a radio screen that shows the same radios in a top list and a bottom list. onViewCreated
 * waits for ScheduleManager to finish fetching, registers a change listener, then copies the
 * active live radios, sorted by position, into radioListDisplayed and pushes them to the view.
 * radioListDisplayed is the shared copy that the change listener replaces and that handleDeeplink
 * and findClosestSlugOf read. A deeplink that arrives before the view has been filled waits on
 * viewReadySignal, which onViewCreated completes. onDestroy unregisters the listener and cancels
 * the job, which also ends any coroutine that is still waiting.
 */
package com.jaltevo.app.radioList

import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

import android.content.Context

import app.concurrent.futures.AppUtils.Companion.createMainScope

import kotlin.math.abs

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RadioListPresenter(override var view: RadioListContract.View?) :
    RadioListContract.Presenter {

    /**
     * Fast-path flag read by handleDeeplink. It is set together with completing viewReadySignal,
     * and only if a view was attached at that moment.
     */
    private var viewReady: Boolean = false
    private val viewReadySignal = CompletableDeferred<Unit>()
    private val job = Job()
    /**
     * Every coroutine launched here is a child of job, so cancelling job in onDestroy stops all of
     * them.
     */
    val scope = createMainScope(job)
    val radioListDisplayed = ArrayList<Radio>()
    /**
     * ScheduleManager calls this with fresh radios. Nulls are dropped and the rest are sorted by
     * position. An empty result leaves the current display and radioListDisplayed untouched.
     */
    private val listenerChangeRadioList: (List<Radio?>) -> Unit = {
        it.filterNotNull().sortedBy { radio -> radio.position }
            .takeIf { radioList -> radioList.isNotEmpty() }
            ?.also { displayedList ->
                radioListDisplayed.apply {
                    clear()
                    addAll(displayedList)
                }
                // No current radio is passed here, unlike onViewCreated and handleDeeplink: the first
                // radio is shown.
                view?.setDataTopList(displayedList)

                view?.setDataBottomList(displayedList, 0)
            }
    }

    // Moves currentIndex by the distance between currentRadio and the "rtl2" radio,
    // going the other way round the list when the two sit on opposite halves far apart
    fun findClosestSlugOf(currentIndex: Int, currentRadio: Radio): Int {
        val currentRadioIndex = radioListDisplayed.indexOfFirst { it.slug == currentRadio.slug }
            .toFloat()
        val middleRadioIndex = radioListDisplayed.indexOfFirst { it.slug == "rtl2" }
            .toFloat()
        // If either radio is missing from the displayed list, indexOfFirst gives -1f and the index
        // is returned unchanged.
        if (currentRadioIndex < 0 || middleRadioIndex < 0) return currentIndex
        val delta = abs(currentRadioIndex - middleRadioIndex)
        val halfSize = (radioListDisplayed.size - 1) / 2F
        val isCurrentIndexOnTheTop = currentRadioIndex < halfSize && (middleRadioIndex > halfSize)
        val isCurrentIndexOnTheBottom =
            currentRadioIndex > halfSize && (middleRadioIndex < halfSize)
        // With 10 radios, halfSize is 4.5. If current is at 1 and "rtl2" is at 8, delta is 7, so
        // the top branch returns currentIndex - 1 - 2 = currentIndex - 3, which is three steps
        // backwards through 0 and 9. If current is at 3 and "rtl2" is at 5, the last branch
        // returns currentIndex + 2.
        return if (isCurrentIndexOnTheTop && delta > halfSize)
            (currentIndex - currentRadioIndex - (radioListDisplayed.size - middleRadioIndex)).toInt()
        else if (isCurrentIndexOnTheBottom && delta > halfSize)
            (radioListDisplayed.size - currentRadioIndex + currentIndex + middleRadioIndex).toInt()
        else (if (currentRadioIndex < middleRadioIndex) currentIndex + delta else currentIndex - delta).toInt()
    }

    override fun handleDeeplink(radioSlugToSelect: String?) {
        // Finds the slug among the active live radios and, if found, selects that radio's position
        // in radioListDisplayed. An unknown slug does nothing.
        val updateRadioListFromDeeplink = {
            ScheduleManager.activeLiveRadios.firstOrNull { radio -> radio.slug == radioSlugToSelect }
                ?.also { radio ->
                    view?.run {
                        selectBottomList(
                            radioListDisplayed.indexOfFirst { it.slug == radio.slug },
                            radioListDisplayed
                        )
                    }
                }
        }
        if (radioSlugToSelect != null) {
            // Until onViewCreated has updated the view, the lookup waits in a coroutine on this
            // presenter's scope, which onDestroy cancels.
            if (viewReady)
                updateRadioListFromDeeplink.invoke()
            else scope.launch {
                viewReadySignal.await()
                updateRadioListFromDeeplink.invoke()
            }
        }
    }

    override fun onDestroy() {
        // This key matches the one used in onViewCreated, so the entry removed is this presenter's
        // own listener. Cancelling next also ends a deeplink coroutine that is still waiting on
        // viewReadySignal.
        ScheduleManager.listenerRadioList.remove(this::class.java.simpleName)
        job.cancel()
        onDetachView()
    }

    override fun trackRadioSelected(context: Context, radio: Radio) {
        // Sends a screen tag for the home page, titled with the selected radio's title.
        DataLayerTracking.track(
            DataLayerScreenTag(
                DataLayerUser(context),
                DataLayerPage.Home(radio.title)
            )
        )
    }

    override fun onClickError() {
    }

    override fun onClickTopRadio(positionClicked: Int) {
        view?.selectRadioPage(positionClicked)
    }

    override fun onDetachView() {
        super.onDetachView()
    }

    override fun onViewCreated(radioSlugToSelect: String?) {
        scope.launch {
            ScheduleManager.awaitFetchRadios()
            // The listener is registered only after the fetch has finished, and before the
            // snapshot below is read.
            ScheduleManager.listenerRadioList.put(
                RadioListPresenter::class.java.simpleName,
                listenerChangeRadioList
            )
            val radioList = ScheduleManager.activeLiveRadios.sortedBy { radio -> radio.position }
            radioListDisplayed.apply {
                clear()
                addAll(radioList)
            }
            view?.run {
                // Falls back to the first radio when the slug is null or unknown. The bottom list
                // then starts at that radio's index.
                val currentRadio = radioList.find { radio -> radio.slug == radioSlugToSelect }
                    ?: radioList.firstOrNull()
                setDataTopList(radioList)
                setDataBottomList(radioList, radioList.indexOf(currentRadio))
                this@RadioListPresenter.viewReady = true
                // Wakes any deeplink coroutine suspended in handleDeeplink. viewReady lets later
                // deeplinks skip the wait.
                this@RadioListPresenter.viewReadySignal.complete(Unit)
            }
        }
    }

    companion object
}
