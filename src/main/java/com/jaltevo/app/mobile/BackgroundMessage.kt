/*
 * Holds a text and an ARGB color int, both defaulted, and gives them value semantics through
 * hand-written equals, hashCode and toString over those two properties.
 */
package com.jaltevo.app.mobile

import androidx.annotation.ColorInt

data class BackgroundMessage (
    val text: String = "",
    @ColorInt val color: Int = 0
) : MobileModel {

    override fun toString(): String {
        return "BackgroundMessage(text=$text, color=$color)"
    }

    override fun equals(other: Any?): Boolean {
        when {
            other == null -> return false
            this === other -> return true
            this::class != other::class -> return false
        }

        other as BackgroundMessage

        if (text != other.text) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Color ints are often negative, and Int arithmetic wraps silently, so a negative color
        // only changes the hash value.
        result = 31 * result + color
        return result
    }

}
