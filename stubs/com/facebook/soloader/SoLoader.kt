// Stand-in for SoLoader (com.facebook.soloader:soloader): there are no native libraries to unpack or load
// here, so init only records that it ran.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun init(context: Context, nativeExopackage: Boolean) {
        isInitialized = true
    }
}
