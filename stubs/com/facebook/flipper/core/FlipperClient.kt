// Stand-in for Flipper (com.facebook.flipper:flipper), whose client runs in a native library that cannot
// load here and which serves no no-op form at this version: the client type the app is handed.
package com.facebook.flipper.core

interface FlipperClient {
    fun start() {}
    fun stop() {}
}
