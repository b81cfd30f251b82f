/*
 * Keeps the app's alarms in one in-memory list that is loaded from a JSON preference and written
 * back in full after each change. Add, remove, enable and disable also schedule or cancel the
 * alarm and, where the active count may change, tell the registered listeners. updateAlarms
 * rewrites radio slugs from the schedule data. init, or any listAlarms call while the list is
 * empty, reloads it from storage, so it has to run before count or getAlarm can see saved alarms.
 */
package com.jaltevo.app.account.alarm

import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager
import kotlinx.serialization.builtins.ListSerializer

object SwitchAlarmManager {
    private val preferenceManager = PreferenceManager(SwitchApplication.get())
    /**
     * Replaced wholesale by listAlarms; every other member reads or mutates this same list.
     */
    private var alarms: MutableList<Alarm> = ArrayList()
    private val listeners = ArrayList<AlarmCountListener>()

    fun init() {
        listAlarms(init = true)
    }

    fun addListener(listener: AlarmCountListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AlarmCountListener) {
        listeners.remove(listener)
    }

    /**
     * Listeners get the active count, not the total size.
     */
    private fun notifyListeners() {
        listeners.forEach {
            it.alarmCountChange(activeCount())
        }
    }

    fun count(): Int = alarms.size

    fun activeCount(): Int = alarms.count { it.active }

    fun getAlarm(alarmId: Int): Alarm? =
        alarms.find { it.alarmId == alarmId }

    /**
     * A position of -1 appends; any other value inserts at that index and must lie within 0..size,
     * or the list throws IndexOutOfBoundsException.
     */
    fun addAlarm(alarm: Alarm, position: Int = -1) {
        val count = count()
        //an alarm with the same id replaces the existing one
        val index = alarms.indexOfFirst { it.alarmId == alarm.alarmId }
        if (index == -1) {
            if (position != -1) {
                alarms.add(position, alarm)
            } else {
                alarms.add(alarm)
            }
        } else {
            // For a replacement, cancel runs on the passed alarm before it is forced active and
            // stored at the old index.
            alarm.cancel(SwitchApplication.get(), false)
            alarm.active = true
            alarms[index] = alarm
        }
        alarm.schedule(SwitchApplication.get(), false)
        val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
        preferenceManager.saveJsonLocalAlarm(json)
        // Listeners hear only of an insert: replacing alarm 3 in a list of 3 keeps the size at 3,
        // so nothing is sent.
        if (count != alarms.size) {
            notifyListeners()
        }
    }

    fun removeAlarm(alarm: Alarm) {
        // Only active alarms are cancelled; after removal the list is saved and listeners are
        // always told.
        if (alarm.active) {
            alarm.cancel(SwitchApplication.get(), false)
        }
        // Matching is by alarmId: the other alarms of the same radio stay, as they stay set.
        alarms.removeAll {
            it.alarmId == alarm.alarmId
        }
        val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
        preferenceManager.saveJsonLocalAlarm(json)
        notifyListeners()
    }

    fun removeAll() {
        alarms.forEach {
            if (it.active) {
                it.cancel(SwitchApplication.get(), false)
            }
        }
        // The in-memory list, schedules and saved JSON are cleared. Listeners are left as they
        // were.
        alarms.clear()
        val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
        preferenceManager.saveJsonLocalAlarm(json)
    }

    fun disableAlarm(alarm: Alarm, withToast: Boolean = true) {
        // The stored entry with this id is turned off, while cancel runs on the passed object even
        // when no entry matches.
        alarms.firstOrNull { it.alarmId == alarm.alarmId }
            ?.let {
                it.active = false
            }
        val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
        preferenceManager.saveJsonLocalAlarm(json)
        alarm.cancel(SwitchApplication.get(), withToast)
        notifyListeners()
    }

    /**
     * Mirrors disableAlarm: the stored entry is marked active, the list saved, then the passed
     * alarm scheduled.
     */
    fun enableAlarm(alarm: Alarm, withToast: Boolean = true) {
        alarms.firstOrNull { it.alarmId == alarm.alarmId }
            ?.let {
                it.active = true
            }
        val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
        preferenceManager.saveJsonLocalAlarm(json)
        alarm.schedule(SwitchApplication.get(), withToast)
        notifyListeners()
    }

    fun listAlarms(init: Boolean = false): List<Alarm> {
        if (init || alarms.isEmpty()) {
            // With no saved JSON the list becomes empty; otherwise the decoded alarms replace it.
            // The returned list is the backing list itself, so later changes show through it.
            alarms = preferenceManager.jsonLocalAlarm?.let {
                NetworkManager.json.decodeFromString(
                    ListSerializer(Alarm.serializer()),
                    it
                ).toMutableList()
            } ?: ArrayList()
        }
        return alarms
    }

    suspend fun updateAlarms() {
        val radios: List<Radio> = ScheduleManager.getRadioList()
        val legacyRadios = ScheduleManager.getLegacyRadios()
        alarms.forEach { alarm ->
            val webRadioId = legacyRadios[alarm.radioSlug.replace("-", "_")]
            radios.find { it.revoId == webRadioId }
                ?.let { radio ->
                    if (radio.isWebRadio) {
                        // A parentless web radio gets an empty slug. An active alarm is then replaced
                        // by id through addAlarm, rescheduled and saved; a disabled one is only saved.
                        alarm.radioSlug = radio.parentSlug ?: ""
                        if (alarm.active) {
                            addAlarm(alarm)
                        } else {
                            val json = NetworkManager.json.encodeToString(ListSerializer(Alarm.serializer()), alarms)
                            preferenceManager.saveJsonLocalAlarm(json)
                        }
                    }
                }
        }
    }

    fun getNewAlarmId(): Int {
        // The new id is the highest id plus one, so a highest id of 7 gives 8 and an empty list gives 1.
        return (alarms.maxOfOrNull { it.alarmId } ?: 0) + 1
    }
}
