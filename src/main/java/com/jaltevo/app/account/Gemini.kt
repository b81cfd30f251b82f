/*
 * Defines the Gemini zodiac sign with its label, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Gemini : AstroSign("Gémeaux", "gemini", R.drawable.ic_zodiac_gemini, Color.parseColor("#673AB7"))
