/*
 * Cancer as one shared AstroSign, built from two names, an icon and a colour.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Cancer :
    AstroSign(
        "Cancer",
        "cancer",
        R.drawable.ic_zodiac_cancer,
        Color.parseColor("#EB50A9")
    )
