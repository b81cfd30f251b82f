/*
 * Holds an optional home tab, live radio display and vertical info, serializable and parcelable,
 * and derives its kind from the home tab's type.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.vertical.VerticaleInfo
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class VerticaleDisplay(
    val homeTab: HomeTab? = null,
    val liveRadioDisplay: LiveRadioDisplay? = null,
    val info : VerticaleInfo? = null
): MobileModel, Parcelable {
    val type: Type
        get(){
            // Only the exact type "webradio" gives WEB_RADIO; a null homeTab or type yields
            // VERTICALE.
            return if(homeTab?.type == "webradio") Type.WEB_RADIO else Type.VERTICALE
        }
    enum class Type{
        WEB_RADIO,
        VERTICALE
    }
}
