package com.jaltevo.app.account.notification

import com.jaltevo.app.mobile.Communication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils

class HandleNotificationPresenter(override var view: HandleNotificationContract.View?) : HandleNotificationContract.Presenter {

    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
    private var communications: List<Communication>? = null
    private var resumePending: Boolean = false

    /**
     * "push-mobile-all" acts as a master switch. Toggling it sets every item. Turning off any
     * other mobile item also turns the master off. All other changes touch only the matching slug.
     */
    override fun onClickCommunication(communication: Communication, enabled: Boolean) {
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
        // Sends slug to activated for every loaded item. If nothing was loaded, the map is empty.
        val hashMap = HashMap<String, Boolean>()
        communications?.forEach { hashMap[it.slug] = it.activated }
        view?.toggleLoader(true)
        scope.launch {
            val result = UserDataControler.updateUserData(hashMap = hashMap)
            when (result.result) {
                RequestResult.SUCCESS -> {
                    view?.toggleLoader(false)
                    view?.success()
                }
                else -> {
                    view?.toggleLoader(false)
                    // The error text is resolved with the view's context. Nothing is shown if it
                    // yields null.
                    result.error?.invoke(view?.getContext())?.let { view?.error(it) }
                }
            }
        }
    }

    override fun onResume(isNotificationEnabled: Boolean) {
        // The screen is rebound only after a pause. The first resume after creation is skipped,
        // since onViewCreated already loads and binds.
        if (resumePending) {
            resumePending = false
            view?.handleEnableNotificationButton(!isNotificationEnabled)
            view?.bind(communications, isNotificationEnabled)
        }
    }

    override fun onViewCreated(isNotificationEnabled: Boolean) {
        view?.handleEnableNotificationButton(!isNotificationEnabled)
        scope.launch {
            val result = UserDataControler.fetchCommunications()
            if (result.result == RequestResult.SUCCESS) {
                result.data?.first?.let {
                    communications = it
                    // An empty list is stored but not bound.
                    if (it.isNotEmpty()) {
                        view?.bind(it, isNotificationEnabled)
                    }
                }
            } else {
                result.error?.invoke(view?.getContext())?.let { view?.error(it) }
            }
        }
    }

    override fun onClickBack() {
        view?.navigateBack()
    }

    override fun onClickEnableNotification() {
        view?.navigateToNotificationSettings()
    }

    override fun onPause() {
        // Marks that the next resume must refresh the screen with the current notification state.
        resumePending = true
    }
}
