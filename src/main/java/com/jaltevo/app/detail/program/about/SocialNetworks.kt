package com.jaltevo.app.detail.program.about

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The social networks a programme links to on its about page, with the package of each one's app.
 */
enum class SocialNetworks(val appPackage: String) {
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    INSTAGRAM("com.instagram.android"),
    SNAPCHAT("com.snapchat.android"),
    TIKTOK("com.zhiliaoapp.musically")
}

/**
 * Opens url in the network's own app when it is installed, else in whatever app views it.
 */
fun Context.launchSocialNetworkApp(network: SocialNetworks, url: String) {
    val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        startActivity(Intent(view).setPackage(network.appPackage))
    } catch (e: ActivityNotFoundException) {
        startActivity(view)
    }
}
