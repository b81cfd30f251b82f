package app.player.actions

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

/** Either hands the result to a function or completes a task source with it. */
internal class TaskSuccessForwarder private constructor(private val kind: Int, private val target: Any?) : OnSuccessListener<Any?> {

    constructor(function: (Any?) -> Any?) : this(0, function)

    constructor(source: TaskCompletionSource<in String?>?) : this(1, source)

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // The constructor used fixes kind: 0 means target is the function, 1 means the task
        // source. A non-String result fails the task-source cast.
        when (kind) {
            0 -> (target as Function1<Any?, Any?>).invoke(result)
            else -> (target as TaskCompletionSource<in String?>).setResult(result as String?)
        }
    }
}
