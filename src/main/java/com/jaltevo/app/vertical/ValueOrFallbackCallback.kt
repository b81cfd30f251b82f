/*
 * Feeds the value to the image loader, or the fallback if the value is null; throws if both are
 * null.
 */
package com.jaltevo.app.vertical

class ValueOrFallbackCallback(
    private val value: String?,
    private val fallback: String?,
    private val callback: SubItemImageLoader
) : () -> Unit {

    override fun invoke() {
        val resolved = value ?: fallback!!
        callback(resolved)
    }
}
