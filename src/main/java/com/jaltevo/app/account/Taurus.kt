/*
 * Defines the Taurus zodiac sign with its label, key, icon and colour.
 */
package com.jaltevo.app.account

import android.graphics.Color
import com.jaltevo.app.R

object Taurus : AstroSign(
    "Taureau",
    "taurus",
    R.drawable.ic_zodiac_taurus,
    Color.parseColor("#B323A4")
)
