/*
 * Declares both sides of the create or edit alarm screen. The View is what a fragment implements
 * to show the alarm, the radios, the time, errors and a loader. The Presenter takes the screen's
 * input events and a start call, onCreateView, with an optional alarm id and a kind.
 */
package com.jaltevo.app.account.alarm.create

import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.mobile.Radio

interface CreateAlarmContract {

    interface View : ParentContract.View{

        fun bind(alarm: Alarm, radioList: MutableList<Radio>, indexToSelect: Int)

        fun close()

        fun success()

        fun error(errorRes: Int)

        fun error(error: String)

        fun bindTime(time: String)

        fun toggleLoader(isVisible: Boolean)

        fun showTimePicker(hour: Int, minute: Int)

    }

    interface Presenter : ParentContract.Presenter<View> {

        fun clickDelete()

        fun clickEditTime()

        fun clickValidate()

        fun setRadio(radioSlug: String)

        fun setTime(hour :Int, minutes: Int)

        fun  setDay(day: Int, isChecked: Boolean)

        fun setName(name: String)

        fun onCreateView(alarmId: Int?, kind: String)

    }

}
