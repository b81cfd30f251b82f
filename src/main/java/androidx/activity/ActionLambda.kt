/*
 * Bundles several unrelated deferred actions into one no-argument function: the kind code chosen
 * at construction picks the action, and invoke casts the untyped target and three argument slots
 * back to the types that branch needs. An argument of the wrong type for its kind fails with a
 * ClassCastException only when invoke runs, not when the object is built. Kind 0 takes a view's
 * scroll, layout and attach listeners off again, kind 1 enqueues work, kinds 2 to 6 forward a
 * click to a fragment's presenter, and every other kind registers a select clause.
 */
package androidx.activity

import android.view.View
import android.view.ViewTreeObserver
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioFragment
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl

@OptIn(InternalCoroutinesApi::class)
class ActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val view = target as View
                // All three removals target the same view, so first, second and third must be the
                // exact instances that were added; removing an instance that was never added
                // changes nothing.
                view.viewTreeObserver.removeOnScrollChangedListener(first as ViewTreeObserver.OnScrollChangedListener)
                view.removeOnLayoutChangeListener(second as View.OnLayoutChangeListener)
                view.removeOnAttachStateChangeListener(third as AttachStateChangeListener)
            }
            1 -> {
                // Runs the enqueue synchronously on the calling thread for one request under the
                // name in second; with KEEP, an unfinished chain already using that name stays and
                // the new request is dropped, and the outcome goes to the operation in third.
                EnqueueRunnable(
                    WorkContinuationImpl(
                        first as WorkManagerImpl,
                        second as String,
                        ExistingWorkPolicy.KEEP,
                        listOf(target as WorkRequest)
                    ),
                    third as OperationImpl
                ).run()
            }
            2 -> {
                val explorerFragment = target as ExplorerFragment
                explorerFragment.presenter.onClickPlayReplayHistoric(
                    first as Replay,
                    second as Content,
                    third as List<Pair<View, String>>
                )
            }
            3 -> {
                val verticaleHomeFragment = target as VerticaleHomeFragment
                verticaleHomeFragment.presenter.onClickPlayReplayGeneric(
                    first as Replay, second as Content, third as List<Pair<View, String>>
                )
            }
            4 -> {
                val verticaleHomeFragment = target as VerticaleHomeFragment
                verticaleHomeFragment.presenter.onClickAstroCardButton(
                    first as Block.Deeplink,
                    second as String,
                    third as String
                )
            }
            5 -> {
                val verticaleRadioFragment = target as VerticaleRadioFragment
                verticaleRadioFragment.presenter.onClickPlayReplayGeneric(
                    first as Replay,
                    second as Content,
                    third as List<Pair<View, String>>
                )
            }
            6 -> {
                val verticaleRadioFragment = target as VerticaleRadioFragment
                verticaleRadioFragment.presenter.onClickAstroCardButton(
                    first as Block.Deeplink,
                    second as String,
                    third as String
                )
            }
            else -> {
                (target as SelectClause2<Any?, Any?>).registerSelectClause2(
                    (first as UnbiasedSelectBuilderImpl<Any?>).instance,
                    second,
                    third as suspend (Any?) -> Any?
                )
            }
        }
    }
}
