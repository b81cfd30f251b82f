/*
 * Returns whatever the switch network client reports for all next schedules.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

suspend fun getSwitchScheduleCoroutine(): Any? {
        return NetworkManager.switchNetwork.getAllNextSchedule()
    }
