/*
 * Defines the Pisces zodiac sign with its label, key, icon and color.
 */
package com.jaltevo.app.account

import android.graphics.Color

import com.jaltevo.app.R

object Pisces : AstroSign("Poissons", "pisces", R.drawable.ic_zodiac_pisces, Color.parseColor("#8959EA"))
