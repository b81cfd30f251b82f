/*
 * Holds the editable list of communication preferences, updates it from switch taps, and passes it
 * to updateResult as a slug-to-flag map on save. The pause flag makes onResume rebind the cached
 * list with the current permission state only after a pause. The first load goes through
 * onViewCreated instead.
 */
package com.jaltevo.app.account.notification

import com.jaltevo.app.mobile.Communication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils
import s5.fetchResult
import s5.updateResult

class HandleNotificationPresenter(override var view: HandleNotificationContract.View?) : HandleNotificationContract.Presenter {

    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
    var communications: List<Communication>? = null
    private var resumePending: Boolean = false

    override fun onClickCommunication(communication: Communication, enabled: Boolean) {
        // The master slug sets every cached item, in any domain, to the new value. Switching off
        // another mobile item also clears the master flag. Items are matched by slug, first match
        // only, and switching an item on never turns the master back on.
        if (communication.domain == "mobile" && communication.slug == "push-mobile-all") {
            communications?.forEach {
                it.activated = enabled
            }
            view?.toggleAllSwitch(enabled)
        } else if (communication.domain == "mobile" && communication.slug != "push-mobile-all" && !enabled) {
            communications?.firstOrNull { value -> value.slug == communication.slug }?.activated = enabled
            communications?.firstOrNull { value -> value.slug == "push-mobile-all" }?.activated = false
            view?.disableMasterSwitch()
        } else {
            communications?.firstOrNull { value -> value.slug == communication.slug }?.activated = enabled
        }
    }

    override fun onClickSave() {
        // For duplicate slugs the last item's value wins; with no cached list the map stays empty.
        val hashMap = HashMap<String, Boolean>()
        communications?.forEach { hashMap[it.slug] = it.activated }
        view?.toggleLoader(true)
        scope.launch { updateResult(hashMap) }
    }

    override fun onResume(isNotificationEnabled: Boolean) {
        if (resumePending) {
            resumePending = false
            view?.handleEnableNotificationButton(!isNotificationEnabled)
            view?.bind(communications, isNotificationEnabled)
        }
    }

    override fun onViewCreated(isNotificationEnabled: Boolean) {
        view?.handleEnableNotificationButton(!isNotificationEnabled)
        scope.launch { fetchResult(isNotificationEnabled) }
    }

    override fun onClickBack() {
        view?.navigateBack()
    }

    override fun onClickEnableNotification() {
        view?.navigateToNotificationSettings()
    }

    override fun onPause() {
        resumePending = true
    }
}
