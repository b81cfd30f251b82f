/*
 * Callbacks for a changed program notification count or a single changed notification.
 */
package com.jaltevo.app.account

import com.jaltevo.app.mobile.ProgramNotification

interface ProgramNotificationListener {

    fun onProgramNotificationCountChanged(count: Int)
    fun onProgramNotificationChanged(programNotification: ProgramNotification)
}
