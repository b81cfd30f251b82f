/*
 * Resumes the activity's setupReplayIdVideo by passing this object back in as its continuation,
 * then forwards the result to the caller's completion. Exceptions become a failed result, and a
 * suspended outcome leaves completion waiting.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ReplayIdVideoContinuation(
    private val activityRef: DailyMotionActivity,
    private val completion: Continuation<Any?>
) : Continuation<Any?> {
    /**
     * It shares the caller's context, so the re-entered call runs with the same job and
     * dispatcher.
     */
    override val context: CoroutineContext
        get() = completion.context

    var state: Any? = null

    var activity: DailyMotionActivity? = null

    var saved: Any? = null

    var label: Int = 0

    var replayActivity: DailyMotionActivity? = null

    override fun resumeWith(p0: Result<Any?>) {
        state = p0
        // Sets only the top bit and keeps the lower bits; for example, label 1 becomes
        // -2147483647.
        label = label or Int.MIN_VALUE
        // Re-enter the suspended function and hand its outcome back to the caller
        val outcome = try {
            @Suppress("UNCHECKED_CAST")
            (activityRef::setupReplayIdVideo as (Continuation<Any?>) -> Any?)(this)
        } catch (e: Throwable) {
            // The error reaches the caller as a failure, and the early return stops a success from
            // also being sent.
            completion.resumeWith(Result.failure(e))
            return
        }
        // A suspended outcome leaves completion untouched, so it is resumed only once a real value
        // arrives.
        if (outcome !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(outcome))
        }
    }
}
