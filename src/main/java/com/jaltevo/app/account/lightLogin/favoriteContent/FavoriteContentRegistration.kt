/*
 * A selectable program entry with image, host ids, optional host names and a mutable checked flag,
 * passable between Android components.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

import android.os.Parcelable
import com.jaltevo.app.mobile.MobileModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FavoriteContentRegistration(
        val id: String,
        val image: String,
        val programName: String,
        val hostsId: List<String>,
        var hostsName: List<String>? = null,
        var isChecked: Boolean = false
) : MobileModel, Parcelable
