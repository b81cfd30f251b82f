/*
 * Reacts to layout changes of a view in several unrelated ways chosen by the kind given at
 * construction, with target cast per kind. Kind 0 feeds a producer channel with the view's window
 * position, kind 1 repositions a showing popup of a player control view after a resize, kind 2
 * recomputes whether child views of a player layout fit and posts follow-up work, and other kinds
 * hand every argument to a static helper.
 */
package androidx.activity

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.b0_2
import com.google.android.exoplayer2.ui.g0_2
import com.ogury.ed.internal.aj_2
import com.ogury.ed.internal.g_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

class LayoutChangeListener(private val target: Any, private val kind: Int) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                val channel: SendChannel<Any?> = target as ProducerScope<Any?>
                // Only a real change of bounds sends; trySend never suspends inside this callback
                // and its result is ignored, so a value the channel cannot take is lost.
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    channel.trySend(view.positionInWindow())
                }
            }
            1 -> {
                val controlView: StyledPlayerControlView = target as StyledPlayerControlView
                // Compares sizes, not positions, so a pure move with unchanged width and height
                // leaves the popup alone.
                if (right - left != oldRight - oldLeft ||
                    bottom - top != oldBottom - oldTop
                ) {
                    val popupWindow: PopupWindow? = controlView.k
                    if (popupWindow!!.isShowing) {
                        controlView.n()
                        // Offsets are relative to the anchor view: with control width 1000, popup
                        // width 300 and l of 20, x is 680, and y lifts the popup by its own height
                        // plus l; the two -1 values keep the popup's current size.
                        val width: Int = controlView.width - popupWindow.width - controlView.l
                        val height: Int = -popupWindow.height - controlView.l
                        popupWindow.update(view, width, height, -1, -1)
                    }
                }
            }
            2 -> {
                target as g0_2
                // Despite the names, these two values hold target.a's size inside its padding, not
                // padding amounts.
                val horizontalPadding: Int = target.a.width - target.a.paddingLeft - target.a.paddingRight
                val verticalPadding: Int = target.a.height - target.a.paddingBottom - target.a.paddingTop
                val controlView: View? = target.c
                val widthWithMargins: Int = g0_2.d(controlView)
                var emptyShutterButtonMinWidth: Int = 0
                if (controlView != null) {
                    emptyShutterButtonMinWidth = controlView.paddingLeft + controlView.paddingRight
                }
                val controlViewMinWidth: Int = widthWithMargins - emptyShutterButtonMinWidth
                // Height including vertical margins
                var controlViewHeight: Int = 0
                if (controlView != null) {
                    controlViewHeight = controlView.height
                    val viewLayoutParams: ViewGroup.LayoutParams? = controlView.layoutParams
                    if (viewLayoutParams is ViewGroup.MarginLayoutParams) {
                        controlViewHeight += viewLayoutParams.topMargin + viewLayoutParams.bottomMargin
                    }
                }
                val controlViewMinHeight: Int = controlViewHeight -
                    if (controlView == null) 0 else controlView.paddingTop + controlView.paddingBottom
                val timeViewMinWidth: Int = g0_2.d(target.i)
                val processedViewMinWidth: Int = g0_2.d(target.k)
                val minWidth: Int = maxOf(controlViewMinWidth, timeViewMinWidth + processedViewMinWidth)
                val bottomView: View? = target.d
                var bottomViewHeight: Int = 0
                if (bottomView != null) {
                    bottomViewHeight = bottomView.height
                    val viewLayoutParams: ViewGroup.LayoutParams? = bottomView.layoutParams
                    if (viewLayoutParams is ViewGroup.MarginLayoutParams) {
                        bottomViewHeight += viewLayoutParams.topMargin + viewLayoutParams.bottomMargin
                    }
                }
                // Leaves room for the bottom view twice plus the control view: a bottom view of 40
                // with margins and a control minimum height of 50 give 130, so an inner height of
                // 120 makes isPlayerBehindCutout true.
                val minHeight: Int = bottomViewHeight * 2 + controlViewMinHeight
                val isPlayerBehindCutout = !(horizontalPadding > minWidth && verticalPadding > minHeight)
                if (target.A != isPlayerBehindCutout) {
                    target.A = isPlayerBehindCutout
                    // Only a change of the flag stored in target.A posts this work, and posting
                    // runs it after the current layout pass.
                    view.post(b0_2(target, 5))
                }
                if (right - left != oldRight - oldLeft && !target.A) {
                    view.post(b0_2(target, 6))
                }
            }
            3 -> aj_2.b(target as aj_2, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            else -> g_2.b(target as g_2, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }
}
