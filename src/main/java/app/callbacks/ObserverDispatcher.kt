package app.callbacks

import androidx.lifecycle.Observer

/**
 * Adapts a plain callback function into a LiveData Observer of any value.
 */
class ObserverDispatcher(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every kind forwards the value to the wrapped callback
        callback(value)
    }
}
