/*
 * Describes a program-list row for one schedule on one radio.
 */
package com.jaltevo.app.program

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule

data class ProgramHourViewItem(
    val schedule: Schedule,
    val radio: Radio
) : ProgramViewItem()
