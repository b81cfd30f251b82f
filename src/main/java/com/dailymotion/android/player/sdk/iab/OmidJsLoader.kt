package com.dailymotion.android.player.sdk.iab

import android.content.Context
import com.dailymotion.android.R
import java.io.IOException

object OmidJsLoader {

    fun getOmidJs(context: Context): String {
        try {
            val en = context.resources.openRawResource( R.raw.omsdk_v1)
            return en.use {
                val scanner = it.readBytes()
                String(scanner, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            // Read failures are rethrown unchecked with the cause attached, so callers never
            // receive an empty script.
            throw UnsupportedOperationException("Hum, omid resource not found", e)
        }
    }
}
