/*
 * Streams a view's window position into the producer: if the view is already attached it sends the
 * current position at once and registers scroll and layout listeners, it always registers an
 * attach listener, and it removes all three when the producer closes.
 */
package androidx.activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Any?>.trackPipAnimationHintView(view: View) {
    val scope = this
    val layoutListener = LayoutChangeListener(scope, 0)
    val scrollListener = DevicePlatform(scope, view)
    val attachListener = AttachStateChangeListener(scope, view, scrollListener, layoutListener)
    if (Api19Impl.isAttachedToWindow(view)) {
        scope.trySend(view.positionInWindow())
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        view.addOnLayoutChangeListener(layoutListener)
    }
    view.addOnAttachStateChangeListener(attachListener)
    // Suspends until the channel is closed or cancelled, so the listeners stay registered for the
    // whole collection.
    awaitClose {
        view.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        view.removeOnLayoutChangeListener(layoutListener)
        view.removeOnAttachStateChangeListener(attachListener)
    }
}
