/*
 * Resolves colors and decides whether a dark theme is in effect, giving the app-wide AppCompat
 * night mode priority over the system's night setting.
 */
package com.jaltevo.app.extension

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.content.res.ResourcesCompat

fun Resources.color(@ColorRes idColor: Int): Int =
    ResourcesCompat.getColor(this, idColor, null)

/**
 * Explicit yes or no night modes win outright; follow-system and any other mode read the night
 * bits of the current configuration, and an undefined value counts as not dark.
 */
fun Resources.isDark(): Boolean {
    return when (AppCompatDelegate.getDefaultNightMode()) {
        MODE_NIGHT_YES -> true
        MODE_NIGHT_NO -> false
        MODE_NIGHT_FOLLOW_SYSTEM -> return when (configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_YES -> true
            UI_MODE_NIGHT_NO -> false
            else -> false
        }
        else -> (configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES
    }
}
