/*
 * Maps a fixed set of known apps to their Android package name strings.
 */
package com.jaltevo.app.extension

enum class App private constructor(val packageName: String)
{
    Facebook("com.facebook.katana"),
    Twitter ("com.twitter.android"),
    Instagram("com.instagram.android"),
    Snapchat("com.snapchat.android"),
    Chrome("com.android.chrome"),
}
