/*
 * An address model with its city, country, French country name, street and zipcode, made
 * parcelable by @Parcelize.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Address(val city: String, val country: String, val countryFrench: String, val street: String, val zipcode: String) : MobileModel, Parcelable
