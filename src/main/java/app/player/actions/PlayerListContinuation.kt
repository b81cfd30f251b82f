/*
 * Defines a continuation that, when resumed, stores the Result, sets the sign bit of its label and
 * calls the presenter's loadRelatedContent again with a null Content, a null Radio and itself as
 * the continuation. Its named fields hold slots for content, history, FM and replay lists and
 * iterators, but invokeSuspend writes none of them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.player.actions

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.PlayerContract
import com.jaltevo.app.player.PlayerPresenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PlayerListContinuation(
    private val presenter: PlayerPresenter,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var content: Content? = null
    var contentList: List<Content>? = null
    var finalList: List<Content>? = null
    var tempHistoryList: Collection<Content>? = null
    var mappedHistoryList: Collection<Content>? = null
    var historyIterator: Iterator<Content>? = null
    var historyList: Collection<Content>? = null
    var fmIterator: Iterator<Content>? = null
    var replayList: Collection<Content>? = null
    var tempReplayList: ArrayList<Content>? = null
    var p0: PlayerContract.View? = null
    var p1: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For example, label 1 becomes -2147483647 here, and label and Int.MAX_VALUE still gives
        // 1.
        this.label = this.label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (presenter::loadRelatedContent as (Content?, Radio?, Continuation<Any?>) -> Any?)(null, null, this)
    }



}
