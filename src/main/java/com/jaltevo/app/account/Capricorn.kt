/*
 * Capricorn as one shared AstroSign, built from two names, an icon and a colour.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Capricorn :
    AstroSign(
        "Capricorne",
        "capricorn",
        R.drawable.ic_zodiac_capricorn,
        Color.parseColor("#C34CF2")
    )
