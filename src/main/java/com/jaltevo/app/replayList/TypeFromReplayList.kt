/*
 * Roots a closed set of parcelable replay-list sources, so a `when` over them can cover every case
 * without `else`.
 */
package com.jaltevo.app.replayList

import android.os.Parcelable

sealed class TypeFromReplayList : Parcelable
