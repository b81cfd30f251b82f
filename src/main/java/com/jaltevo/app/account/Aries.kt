/*
 * Defines the Aries sign object with its display name, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Aries : AstroSign("Bélier", "aries", R.drawable.ic_zodiac_aries, Color.parseColor("#F15188"))
