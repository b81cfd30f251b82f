/*
 * Replaces an equal element in a mutable set with the given one.
 */
package com.jaltevo.app.extension

fun <T> MutableSet<T>.replace(itemToReplace: T) {
    if (!add(itemToReplace)) {
        remove(itemToReplace)
        add(itemToReplace)
    }
}
