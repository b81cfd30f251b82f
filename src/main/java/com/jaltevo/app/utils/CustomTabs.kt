package com.jaltevo.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.jaltevo.app.R

/**
 * Whether some app on the device can open a web link, so that links may be handed on to it.
 */
fun Activity.isBrowserInstalled(): Boolean =
    Intent(Intent.ACTION_VIEW, Uri.parse("http://")).resolveActivity(packageManager) != null

/**
 * A custom tab with the app's toolbar colour and the page title shown.
 */
@Suppress("DEPRECATION")
fun Context.customTabsBuilder(resources: Resources): CustomTabsIntent =
    CustomTabsIntent.Builder()
        .setToolbarColor(resources.getColor(R.color.colorPrimary, theme))
        .setShowTitle(true)
        .build()
