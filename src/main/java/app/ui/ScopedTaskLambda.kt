package app.ui

import kotlinx.coroutines.CoroutineScope

/** Wraps [block] in a suspend lambda that runs it on the receiving scope. */
internal fun scopedTaskLambda(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit =
    { block() }
