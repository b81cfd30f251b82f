/*
 * Parcelable record of four consent settings, each held as a string rather than a boolean.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Consent(val adsPersonalized: String, val email: String, val partners: String, val personalized: String) :
    MobileModel, Parcelable
