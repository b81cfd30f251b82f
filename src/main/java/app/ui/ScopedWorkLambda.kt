package app.ui

import kotlinx.coroutines.CoroutineScope

/** Wraps [block] in a suspend lambda that runs it on the receiving scope and returns its result. */
internal fun <T> scopedWorkLambda(block: suspend CoroutineScope.() -> T): suspend CoroutineScope.() -> T =
    { block() }
