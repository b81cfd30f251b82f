/*
 * Describes an ad break by its trigger time in milliseconds and an integer state. It can be passed
 * as a Parcelable or through kotlinx serialization. The CREATOR companion rebuilds it with the
 * secondary constructor.
 */
package com.jaltevo.app.mobile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AdBreak(val triggerMillis: Long, var state: Int) : Parcelable {

    /**
     * This companion serves as the Parcelable CREATOR and also holds the constant limit.
     */
    companion object CREATOR : Parcelable.Creator<AdBreak> {

        const val limit = 3

        override fun createFromParcel(parcel: Parcel): AdBreak = AdBreak(parcel)

        override fun newArray(size: Int): Array<AdBreak?> = arrayOfNulls(size)
    }

    /**
     * Reads a Long, then an Int, in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt())

    enum class State {
        WAITING,
        REQUESTING,
        FAIL,
        CONSUMED
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(triggerMillis)
        parcel.writeInt(state)
    }
}
