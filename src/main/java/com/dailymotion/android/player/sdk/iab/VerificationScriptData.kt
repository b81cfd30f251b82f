/*
 * Immutable value that holds a url, a vendor key and a parameters string.
 */
package com.dailymotion.android.player.sdk.iab

data class VerificationScriptData(
    val url: String,
    val vendorKey: String,
    val parameters: String
)
