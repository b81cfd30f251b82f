/*
 * Defines a sign from a name, a key, a drawable and a hex color.
 */
package com.jaltevo.app.account

import android.graphics.Color
import com.jaltevo.app.R

object Sagittarius : AstroSign("Sagittaire", "sagittarius", R.drawable.ic_zodiac_sagittarus, Color.parseColor("#757FEB"))
