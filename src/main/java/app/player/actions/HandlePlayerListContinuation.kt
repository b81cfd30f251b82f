/*
 * Defines a continuation that, when resumed, records the Result, sets the sign bit of its label
 * and re-enters the presenter's handlePlayerList with a null MediaMetadataCompat and itself as the
 * continuation. The suppressions allow this public class to extend ContinuationImpl, which is
 * internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.PlayerViewItem

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HandlePlayerListContinuation(
    private val presenter: PlayerPresenter,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var p0: PlayerPresenter? = null
    var p1: Any? = null
    var p2: Any? = null
    var p3: Any? = null
    var p4: Any? = null
    var p5: Any? = null
    var p6: Array<PlayerViewItem>? = null
    var p7: Any? = null
    var p8: List<Content>? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the top bit changes. For example, label 3 becomes -2147483645, and label and
        // Int.MAX_VALUE still gives 3.
        this.label = this.label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (presenter::handlePlayerList as (MediaMetadataCompat?, Continuation<Any?>) -> Any?)(null, this)
    }

}
