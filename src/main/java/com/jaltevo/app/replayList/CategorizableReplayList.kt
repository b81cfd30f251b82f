/*
 * Parcelable case of TypeFromReplayList that carries a Categorizable together with its Radio.
 */
package com.jaltevo.app.replayList

import com.jaltevo.app.mobile.Categorizable
import com.jaltevo.app.mobile.Radio
import kotlinx.android.parcel.Parcelize

@Parcelize
class CategorizableReplayList(val categorizable: Categorizable, val radio: Radio) : TypeFromReplayList()
