/*
 * Declares the Aquarius zodiac sign as a singleton AstroSign with its label, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Aquarius : AstroSign("Verseau", "aquarius", R.drawable.ic_zodiac_aquarius, Color.parseColor("#F85D6F"))
