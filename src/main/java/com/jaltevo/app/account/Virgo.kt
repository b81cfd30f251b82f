/*
 * Defines the Virgo astro sign singleton with its name, key, zodiac icon and colour.
 */
package com.jaltevo.app.account

import android.graphics.Color
import com.jaltevo.app.R

object Virgo : AstroSign("Vierge", "virgo", R.drawable.ic_zodiac_virgo, Color.parseColor("#B32379"))
