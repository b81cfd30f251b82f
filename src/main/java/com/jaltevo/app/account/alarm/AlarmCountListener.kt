/*
 * Callback that receives the new alarm count whenever it changes.
 */
package com.jaltevo.app.account.alarm

interface AlarmCountListener {

    fun alarmCountChange(count: Int)
}
