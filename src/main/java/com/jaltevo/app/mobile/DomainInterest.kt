/*
 * Pairs a domain string with an optional single interest and an optional list of interests.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DomainInterest(val domain : String, val interest : Interest?, val interests: List<Interest>?): MobileModel, Parcelable
