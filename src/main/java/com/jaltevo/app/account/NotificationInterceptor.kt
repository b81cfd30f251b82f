/*
 * Intercepts push notifications before they are built. It logs each push's extras and id, then
 * returns the default builder unchanged or null.
 */
package com.jaltevo.app.account

import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.batch.android.BatchNotificationInterceptor
import com.jaltevo.app.extension.logd

class NotificationInterceptor : BatchNotificationInterceptor() {
    override fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int
    ): NotificationCompat.Builder? {
        var interceptedBuilder: NotificationCompat.Builder? = defaultBuilder
        this.logd("--NotificationInterceptor--", pushIntentExtras.toString())
        this.logd("--NotificationInterceptor(id)--", notificationId.toString())

        // Any push whose extras hold an "sm" string gets a null builder, so no notification is
        // built from it.
        if (pushIntentExtras.getString("sm") != null) {
            this.logd("--NotificationInterceptor--", "KEY FOUND")
            interceptedBuilder = null
        }
        return interceptedBuilder
    }
}
