/*
 * Reacts to lifecycle events in one of two ways chosen by kind: it unregisters a menu provider
 * when its owner is destroyed, or it pauses, resumes or ends a controller's dispatch queue as the
 * owner's state crosses the controller's minimum. The suppression lets the file reach library
 * members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.listeners

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * [kind] 0 removes a [MenuProvider] on destroy; any other value drives a [LifecycleController].
 */
public class LifecycleStateObserver(
    val kind: Int,
    val receiver: Any,
    val argument: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val helper = receiver as MenuHostHelper
                val provider = argument as MenuProvider
                if (event == Lifecycle.Event.ON_DESTROY) {
                    helper.removeMenuProvider(provider)
                }
            }
            else -> {
                val controller = receiver as LifecycleController
                val jobToCancel = argument as Job
                // DESTROYED is the lowest state, so it must be tested before the minState
                // comparison, or a destroyed owner would only pause the queue.
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    jobToCancel.cancel()
                    controller.finish()
                } else if (source.lifecycle.currentState.compareTo(controller.minState) < 0) {
                    controller.dispatchQueue.pause()
                } else {
                    controller.dispatchQueue.resume()
                }
            }
        }
    }
}
