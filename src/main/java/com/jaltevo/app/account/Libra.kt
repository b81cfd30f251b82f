/*
 * Defines the Libra zodiac sign with its label, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Libra : AstroSign("Balance", "libra", R.drawable.ic_zodiac_libra, Color.parseColor("#A24CE8"))
