/*
 * Provides shared three-argument callbacks that only cast their arguments, so a wrongly typed
 * argument throws ClassCastException, and otherwise do nothing.
 */
package app.explorer

import com.jaltevo.app.mobile.Block

// Callbacks that ignore their arguments.
class NoOpCallback(private val variant: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                p1 as String
                (p2 as Number).toInt()
                p3 as Boolean
            }
            else -> {
                p1 as Block.Deeplink
                p2 as String
                p3 as String
            }
        }
    }
    companion object {
        /**
         * Variant 0 checks for (String, Number, Boolean), and variant 1 checks for (Deeplink,
         * String, String).
         */
        val noOpStringLambda = NoOpCallback(0)
        val noOpDeeplinkLambda = NoOpCallback(1)
    }
}
