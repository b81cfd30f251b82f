/*
 * Models, as a parcelable sealed hierarchy, three ways to reach a program detail: full local
 * content and radio with an optional schedule, a content id, or a slug.
 */
package com.jaltevo.app.detail.program

import android.os.Parcelable
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import kotlinx.android.parcel.Parcelize

sealed class FromDetailProgram : Parcelable {

    @Parcelize
    data class Local(
        val content: Content,
        val radio: Radio,
        val schedule: Schedule?,
    ) : FromDetailProgram()

    @Parcelize
    data class Away(
        val contentId: String,
    ) : FromDetailProgram()

    @Parcelize
    data class Universal(
        val revoSlug: String
    ) : FromDetailProgram()
}
