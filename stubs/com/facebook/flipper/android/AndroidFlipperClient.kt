// Stand-in for Flipper (com.facebook.flipper:flipper): a client that connects to no desktop app.
package com.facebook.flipper.android

import android.content.Context
import com.facebook.flipper.core.FlipperClient

object AndroidFlipperClient {
    private val client = object : FlipperClient {}

    @JvmStatic
    fun getInstance(context: Context): FlipperClient = client
}
