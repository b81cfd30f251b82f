/*
 * Invoking it passes the stored string to the callback, and throws if the string is null.
 */
package com.jaltevo.app.vertical

class StringValueCallback(private val value: String?, private val callback: (String) -> Unit) :
    () -> Unit {

    override fun invoke() {
        callback(value!!)
    }
}
