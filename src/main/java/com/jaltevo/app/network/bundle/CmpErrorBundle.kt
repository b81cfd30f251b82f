/*
 * Holds an error's sender and optional content, switch type and pressed button; it can be
 * serialized with kotlinx.serialization and passed as a Parcelable.
 */
package com.jaltevo.app.network.bundle

import android.os.Parcelable
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.mobile.Content
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CmpErrorBundle(
    val sender: String,
    val content: Content? = null,
    val notificationSwitchType: Int? = null,
    val buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed? = null
) : Parcelable
