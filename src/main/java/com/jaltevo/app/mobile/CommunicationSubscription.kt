/*
 * Parcelable record of one communication subscription: an enabled flag, an optional communication
 * and a uuid string.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunicationSubscription(val enabled: Boolean, val communication: Communication?, val uuid: String) :
    MobileModel, Parcelable
