/*
 * Tells the QECT screen where its radio comes from: a slug to resolve from a deeplink, or an
 * already loaded Radio.
 */
package com.jaltevo.app.qect

import android.os.Parcelable
import com.jaltevo.app.mobile.Radio
import kotlinx.android.parcel.Parcelize

sealed class QectNavigationFrom : Parcelable {
  @Parcelize
  data class FromDeeplink(val radioSlug: String) : QectNavigationFrom()

  @Parcelize
  data class FromLocal(val radio: Radio) : QectNavigationFrom()
}
