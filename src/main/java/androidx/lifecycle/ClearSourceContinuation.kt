@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation used to resume [CoroutineLiveData.clearSource]. */
class ClearSourceContinuation(
    @JvmField val liveData: CoroutineLiveData<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var savedLiveData: CoroutineLiveData<*>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result value, then re-enter clearSource with this continuation
        this.result = result.value
        // Setting the sign bit marks the label as a resume, so clearSource continues from the
        // saved label instead of starting over.
        label = label or Int.MIN_VALUE
        return (liveData::clearSource as Function1<Continuation<Any?>, Any?>).invoke(this)
    }
}
