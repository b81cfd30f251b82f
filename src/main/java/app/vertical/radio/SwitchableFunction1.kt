/*
 * Wraps an untyped one-argument function and adapts its argument and result according to an
 * integer mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.vertical.radio

import com.jaltevo.app.mobile.BlockWebRadioListing
import kotlin.time.Duration
import kotlinx.coroutines.toDelayMillis

private class SwitchableFunction1(private val function: Function1<*, *>, private val mode: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // Mode 0 returns Unit, mode 1 returns the argument unchanged, and any other mode expects a
        // Duration and returns it as delay milliseconds.
        return when (mode) {
            // The checked cast throws ClassCastException if the argument is not a web radio item.
            0 -> {
                (function as Function1<BlockWebRadioListing.WebRadioItem, Unit>).invoke(
                    p1 as BlockWebRadioListing.WebRadioItem,
                )
                Unit
            }
            1 -> {
                (function as Function1<Any?, Any?>).invoke(p1)
                p1
            }
            // toDelayMillis is internal to kotlinx.coroutines
            else -> (function as Function1<Any?, Duration>).invoke(p1).toDelayMillis()
        }
    }
}
