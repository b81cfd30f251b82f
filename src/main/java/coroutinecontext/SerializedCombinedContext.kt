/*
 * Keeps a combined coroutine context as an array of its elements so it can be written with Java
 * serialization. On reading, readResolve folds the elements back into one context, starting from
 * the empty context.
 */
package coroutinecontext

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SerializedCombinedContext(val elements: Array<CoroutineContext>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }

    // Rebuilds the combined context from its serialized elements.
    private fun readResolve(): Any {
        return elements.fold(EmptyCoroutineContext as CoroutineContext) { acc, element -> acc.plus(element) }
    }
}
