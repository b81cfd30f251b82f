/*
 * Carries Algolia search credentials and a prefix, serializable with kotlinx and parcelable
 * between Android components.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
public data class AlgoliaConfiguration(
    val apiKey: String,
    val appId: String,
    val prefix: String,
) : MobileModel, Parcelable
