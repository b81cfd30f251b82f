/*
 * Carries a list of flux tags and a radio as one parcelable replay-list source.
 */
package com.jaltevo.app.replayList

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import kotlinx.android.parcel.Parcelize

@Parcelize
class TagListReplayList(
    val tagList: List<Content.FluxTag>,
    val radio: Radio
) : TypeFromReplayList()
