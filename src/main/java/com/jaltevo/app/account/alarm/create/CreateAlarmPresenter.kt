/*
 * Drives the create or edit alarm screen. onCreateView stores the mode and either builds a new
 * Alarm or loads an existing one, then launches the radio list load. The setters and the time
 * picker change that one alarm object in place, and clickValidate hands it to SwitchAlarmManager.
 * Every handler does nothing while alarm is null, so onCreateView must run before the view
 * forwards any input.
 */
package com.jaltevo.app.account.alarm.create

import app.concurrent.futures.AppUtils
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.extension.isNotNullNorBlank
import alarm.RadioListLoader
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateAlarmPresenter(
    override var view: CreateAlarmContract.View?
) : CreateAlarmContract.Presenter {
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)

    /**
     * Only "EDIT_ALARM" and "CREATE_ALARM" are compared against; with any other kind string,
     * clickDelete does nothing at all.
     */
    private var mode: String = "CREATE_ALARM"
    var alarm: Alarm? = null

    /**
     * In edit mode the stored alarm is removed before closing. In create mode nothing was saved
     * yet, so the screen only closes.
     */
    override fun clickDelete() {
        if(mode == "EDIT_ALARM"){
            alarm?.let{ SwitchAlarmManager.removeAlarm(it) }
            view?.close()
        }
        else if(mode == "CREATE_ALARM"){
            view?.close()
        }
    }

    /**
     * A blank or missing name blocks saving and shows an error string instead. New and edited
     * alarms both go through the same addAlarm call.
     */
    override fun clickValidate() {
        alarm?.let {
            if(it.name.isNotNullNorBlank()) {
                SwitchAlarmManager.addAlarm(it)
                view?.success()
            }
            else view?.error(R.string.alarm_need_name)
        }
    }

    override fun onCreateView(alarmId: Int?, kind: String) {
        this.mode = kind
        // A missing id or -1 means a new alarm is being created
        this.alarm = if(alarmId == -1 || alarmId == null) Alarm.new() else SwitchAlarmManager.getAlarm(alarmId)

        // The load runs on the scope built from job and receives this presenter as its argument.
        scope.launch {
            RadioListLoader(this@CreateAlarmPresenter).load()
        }
    }

    override fun setName(name: String) {
        alarm?.name = name
    }

    override fun setRadio(slug: String) {
        alarm?.radioSlug = slug
    }

    /** The picker opens at the alarm's time and its answer comes back through setTime. */
    override fun clickEditTime() {
        alarm?.let { view?.showTimePicker(it.hour, it.minute) }
    }

    /**
     * Both fields are updated before formattedTime is read, so the label always shows the new hour
     * and minute together.
     */
    override fun setTime(hour: Int, minute: Int) {
        alarm?.let {
            it.hour = hour
            it.minute = minute
            view?.bindTime(it.formattedTime())
        }
    }

    /**
     * position indexes the alarm's days collection directly; no range check is done here.
     */
    override fun setDay(position: Int, active: Boolean) {
        alarm?.days?.set(position,active)
    }
}
