/*
 * Stateless parcelable singleton case of TypeFromReplayList that carries no data.
 */
package com.jaltevo.app.replayList

import kotlinx.android.parcel.Parcelize

@Parcelize
object AccountDownloadReplayList: TypeFromReplayList()
