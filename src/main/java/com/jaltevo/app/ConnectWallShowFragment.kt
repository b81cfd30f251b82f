/*
 * A parcelable sealed type with three singleton cases, so a choice among them can travel in a
 * Bundle.
 */
package com.jaltevo.app

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
sealed class ConnectWallShowFragment : Parcelable {
    @Parcelize
    object Login : ConnectWallShowFragment()

    @Parcelize
    object CreateAccount : ConnectWallShowFragment()

    @Parcelize
    object Default : ConnectWallShowFragment()
}
