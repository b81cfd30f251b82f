// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.repository.jobs

import com.jaltevo.app.network.repository.ConfigurationRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation bound to one repository: each resume starts that repository's suspending getData
 * again with this object as its continuation, and the completion passed to ContinuationImpl
 * receives the final outcome.
 */
internal class ConfigurationContinuation(
    private val repository: ConfigurationRepository<*>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    private var cachedValue: Any? = null
    /**
     * Flag word; only its highest bit is ever set here.
     */
    private var stateBits: Int = 0
    private var cachedRepository: ConfigurationRepository<*>? = null

    /**
     * Returns getData's value directly when it finishes at once, or COROUTINE_SUSPENDED when it
     * suspends and will resume this continuation later.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the Result wrapper itself, not an unwrapped value.
        this.cachedValue = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        // Resumes the suspending getData call with this continuation.
        return ConfigurationRepository<*>::getData.startCoroutineUninterceptedOrReturn(this.repository, this)
    }
}
