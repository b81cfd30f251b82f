/*
 * Defines a continuation bound to a GeoBoRepository that, when resumed, saves the Result, sets the
 * sign bit of its label and calls getSavedSelectedFrequencyData again with a null String, a null
 * Context and itself. invokeSuspend leaves the p fields, including the Context slot, untouched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.player.actions

import android.content.Context

import com.jaltevo.app.player.GeoBoRepository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SavedFrequencyContinuation(
    private val repository: GeoBoRepository,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var p0: Any? = null
    var p1: Any? = null
    var p2: Context? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For example, label 2 becomes -2147483646, and its low bits stay readable through label
        // and Int.MAX_VALUE.
        this.label = this.label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (repository::getSavedSelectedFrequencyData as (String?, Context?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
