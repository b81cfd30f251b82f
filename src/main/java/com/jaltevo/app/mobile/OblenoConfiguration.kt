/*
 * Carries a nullable zone id at the top level and for each slot, and both types can be serialized
 * and parcelled.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OblenoConfiguration(
    val zoneId: String?
): MobileModel, Parcelable {

    @Serializable
    @Parcelize
    data class SlotConfiguration(
        val zoneId: String?
    ): MobileModel, Parcelable
}
