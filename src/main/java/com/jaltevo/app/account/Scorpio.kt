/*
 * Defines a sign from a name, a key, a drawable and a hex color.
 */
package com.jaltevo.app.account

import android.graphics.Color
import com.jaltevo.app.R

object Scorpio : AstroSign("Scorpion", "scorpio", R.drawable.ic_zodiac_scorpio, Color.parseColor("#5155BE"))
