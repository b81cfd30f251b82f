/*
 * Parcelable case of TypeFromReplayList holding a radio slug, an optional rubrique and an optional
 * tag list.
 */
package com.jaltevo.app.replayList

import kotlinx.android.parcel.Parcelize

@Parcelize
class NavigationReplayList(
    val radioSlug: String,
    val rubrique: String?,
    val tagList: List<String>?
) : TypeFromReplayList()
