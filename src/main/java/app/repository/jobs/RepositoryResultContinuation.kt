// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.repository.AbstractRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation tied to one repository: each resume calls getData on it again, with this object as
 * continuation, and the completion given to ContinuationImpl gets the end result.
 */
internal class RepositoryResultContinuation(
    private val repository: AbstractRepository<*>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    private var cachedValue: Any? = null
    /**
     * Flag word whose top bit is the only bit this class sets.
     */
    private var stateBits: Int = 0
    private var cachedRepository: AbstractRepository<*>? = null
    private var cachedResult: NetworkManager.ApiResult<*>? = null

    /**
     * Yields getData's value when it completes without suspending, or COROUTINE_SUSPENDED when it
     * suspends and will resume this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the whole Result wrapper rather than its value.
        this.cachedValue = result
        // OR with Int.MIN_VALUE sets only the sign bit, so repeated resumes leave the lower bits
        // as they were.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return AbstractRepository<*>::getData.startCoroutineUninterceptedOrReturn(this.repository, this)
    }
}
