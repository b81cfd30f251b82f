/*
 * Holds the suspended state of CoroutineLiveData.emitSource: the saved live data and source, the
 * last result and the resume label. On resumption invokeSuspend stores the result, sets the sign
 * bit of label while keeping its lower bits, and calls emitSource again with a null source and
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation used to resume [CoroutineLiveData.emitSource]. */
class EmitSourceContinuation(
    @JvmField val liveData: CoroutineLiveData<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var savedLiveData: CoroutineLiveData<*>? = null
    @JvmField var savedSource: LiveData<*>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result value, then re-enter emitSource with this continuation
        this.result = result.value
        label = label or Int.MIN_VALUE
        val emitSource = (liveData as CoroutineLiveData<Any?>)::emitSource as Function2<LiveData<Any?>?, Continuation<Any?>, Any?>
        return emitSource.invoke(null, this)
    }
}
