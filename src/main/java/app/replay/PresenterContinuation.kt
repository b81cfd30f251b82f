/*
 * Continuation that drives ReplayListPresenter.buildReplayViewItems on resumption. invokeSuspend
 * stores the result, flags label and calls the function again, passing itself so the call
 * continues with this object's state. The file-level suppressions let the class extend
 * ContinuationImpl, which is internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.replay

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.replayList.ReplayListPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PresenterContinuation(
    private val presenter: ReplayListPresenter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Holds the Result wrapper itself, not the unwrapped value.
     */
    var result: Any? = null
    var label: Int = 0
    var savedPresenter: ReplayListPresenter? = null
    var savedList: List<*>? = null
    var savedState: Any? = null
    var savedMap: Map<*, *>? = null
    var flag = false
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so label 2 becomes Integer.MIN_VALUE or 2.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters the presenter's suspend function with this continuation so it resumes where it stopped.
        @Suppress("UNCHECKED_CAST")
        val resume = presenter::buildReplayViewItems as (List<Replay>?, Radio?, Boolean, Continuation<Any?>) -> Any?
        return resume(null, null, false, this)
    }
}
