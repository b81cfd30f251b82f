/*
 * When invoked, passes the content and a chosen notification type to the holder's
 * clickOnNotificationListener.
 */
package com.jaltevo.app.program

import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content

class ProgramMainContentClickLambda(
    val content: Content,
    val holder: ProgramAdapter.ProgramMainContentViewHolder
) : () -> Unit {
    override fun invoke() {
        // Podcasts get REPLAY only; every other content type gets BOTH.
        val notificationType = if (content.type == Content.Type.Podcast) {
            NotificationSwitch.Type.REPLAY
        } else {
            NotificationSwitch.Type.BOTH
        }

        holder.clickOnNotificationListener(content, notificationType)
    }
}
