/*
 * Links the notification list screen to the stored program notifications, turning each
 * notification into a triple of its program content, the full names of that program's people, and
 * the notification itself. Data comes from ScheduleManager lookups, and changes arrive through the
 * listener callbacks registered in onViewCreated, per notification or as a new count. All work
 * runs on a main scope whose job is cancelled in onDetachView, after which new launches do not
 * run.
 */
package com.jaltevo.app.account.notification.programNotification

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.ProgramNotificationListener
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils.Companion.createMainScope

class ProgramNotificationPresenter(override var view: ProgramNotificationContract.View?) :
    ProgramNotificationContract.Presenter,
    ProgramNotificationListener, SwipeRefreshLayout.OnRefreshListener {

    private val job = Job()
    private val scope = createMainScope(job)

    /**
     * Searches every content entry for the matching revoId; null means the program is not in the
     * schedule, and callers then drop or remove that notification.
     */
    suspend fun findContentAndPeople(programNotification: ProgramNotification): Triple<Content, List<String>, ProgramNotification>? {
        val content =
            ScheduleManager.getContent()

        val people =
            ScheduleManager.getPeople()

        // People ids with no entry in the map are skipped: ids [a, b, c] with only a and c known
        // give two names.
        return content.values.find { it.revoId == programNotification.programRevoId }?.let { content ->
            Triple(
                content,
                content.peopleIdList
                    .mapNotNull { people[it]?.fullName },
                programNotification,
            )
        }
    }

    override fun onClickContentCard(content: Content) {
        scope.launch {
            // Navigation happens only when the content's radio can be found.
            ScheduleManager.getRadio(content.radioId)?.let { radio ->
                view?.navigateToProgramDetail(content, radio)
            }
        }
    }

    override fun onClickNotificationSwitch(programNotification: ProgramNotification) {
        scope.launch {
            BatchManager.setProgramNotification(programNotification)
        }
    }

    override fun onDetachView() {
        super.onDetachView()
        // The listener is removed and the job cancelled so no callback or launch reaches the view
        // after detach.
        BatchManager.removeProgramNotificationListener(this)
        job.cancel()
    }

    override fun onProgramNotificationChanged(programNotification: ProgramNotification) {
        scope.launch {
            val notificationTriple = findContentAndPeople(programNotification)
            if (notificationTriple != null)
                view?.addOrUpdateProgramNotification(notificationTriple)
            else
                view?.removeProgramNotification(programNotification)
        }
    }

    override fun onProgramNotificationCountChanged(count: Int) {
        scope.launch {
            // A count of zero skips the lookups and sends an empty list, which shows the
            // fragment's error view; otherwise the whole list is resolved again and unresolved
            // entries are dropped.
            view?.setNotifications(
                if (count == 0) emptyList()
                else BatchManager.programNotifications.mapNotNull { findContentAndPeople(it) }
            )
        }
    }

    override fun onRefresh() {
        scope.launch {
            BatchManager.updateUser()
        }
    }

    override fun onViewCreated() {
        scope.launch {
            // The first load is launched before the listener is registered.
            view?.setNotifications(
                BatchManager.programNotifications.mapNotNull { findContentAndPeople(it) }
            )
        }
        BatchManager.addProgramNotificationListener(this)
        ATIManager.trackATIScreen(ATIManager.Page.PROGRAMFAVORITE)
    }
}
