/*
 * Wraps a value so that getContentIfNotHandled returns it only once.
 */
package com.jaltevo.goplayer.other

open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
