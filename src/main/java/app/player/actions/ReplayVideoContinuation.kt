/*
 * Works like the id-based replay continuation, but re-enters setupReplayVideo, sending the result
 * to the caller's completion. Failures are forwarded as a failed result, and a suspended outcome
 * leaves completion pending.
 */
package app.player.actions

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.DailyMotionActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ReplayVideoContinuation(
    private val replayActivity: DailyMotionActivity,
    private val completion: Continuation<Any?>
) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion.context

    var result: Any? = null

    var activity: DailyMotionActivity? = null

    var radio: Radio? = null

    var label: Int = 0

    override fun resumeWith(p0: Result<Any?>) {
        result = p0
        // For example, label 2 becomes -2147483646, since the lower bits survive.
        label = label or Int.MIN_VALUE
        // Re-enter the suspended function and hand its outcome back to the caller
        val outcome = try {
            @Suppress("UNCHECKED_CAST")
            (replayActivity::setupReplayVideo as (Radio?, Continuation<Any?>) -> Any?)(null, this)
        } catch (e: Throwable) {
            // Returning right after the failure stops completion from being resumed twice.
            completion.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(outcome))
        }
    }
}
