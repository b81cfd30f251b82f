/*
 * Carries a nullable title, a query string and a radio as a parcelable replay-list source.
 */
package com.jaltevo.app.replayList

import com.jaltevo.app.mobile.Radio
import kotlinx.android.parcel.Parcelize

@Parcelize
class TimeReplayPodcastList(
    val title: String?,
    val query: String,
    val radio: Radio
) : TypeFromReplayList()
