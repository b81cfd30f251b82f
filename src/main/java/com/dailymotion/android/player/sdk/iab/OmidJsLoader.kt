/*
 * Reads the raw resource omsdk_v1 in full and returns it as a UTF-8 string. An IOException while
 * opening or reading it is rethrown as UnsupportedOperationException.
 */
package com.dailymotion.android.player.sdk.iab

import android.content.Context
import com.dailymotion.android.R
import java.io.IOException

object OmidJsLoader {

    fun getOmidJs(context: Context): String {
        try {
            val stream = context.resources.openRawResource( R.raw.omsdk_v1)
            return stream.use {
                val bytes = it.readBytes()
                String(bytes, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            throw UnsupportedOperationException("Hum, omid resource not found", e)
        }
    }
}
