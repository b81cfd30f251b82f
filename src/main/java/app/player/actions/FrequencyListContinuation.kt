/*
 * Defines a continuation that, when resumed, stores the incoming Result, marks its label and calls
 * the presenter's loadReplays again with null arguments and itself as the continuation. The
 * suppressions let a public class subclass ContinuationImpl, which is internal to the Kotlin
 * standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.player.actions

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.PlayerPresenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FrequencyListContinuation (private val presenter: PlayerPresenter, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var p0: PlayerPresenter? = null
    var p1: Radio? = null
    var p2: Any? = null
    var p3: List<*>? = null
    var p4: ArrayList<*>? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit is set and the low bits are kept. For example, label 2 becomes
        // -2147483646, and label and Int.MAX_VALUE still gives 2.
        this.label = this.label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (presenter::loadReplays as (Radio?, Content?, String?, Continuation<Any?>) -> Any?)(null, null, null, this)
    }
}
