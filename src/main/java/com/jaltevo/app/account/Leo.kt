/*
 * Defines the Leo zodiac sign with its label, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Leo : AstroSign("Lion", "leo", R.drawable.ic_zodiac_leo, Color.parseColor("#8E23B3"))
