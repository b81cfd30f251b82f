/*
 * Carries three zone IDs, three pressure integers and a duration unit, serializable with kotlinx
 * and parcelable between Android components.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
public data class OblenoSlotConfiguration(
    val zoneId1: String,
    val zoneId2: String,
    val zoneId3: String,
    val shortPressure: Int,
    val mediumPressure: Int,
    val longPressure: Int,
    val durationUnit: Int,
) : MobileModel, Parcelable
