package app.sequence

// Yields the result of operation for each pair of adjacent elements.
suspend fun <S, R> SequenceScope<R>.runningReduceCoroutine(
    source: Sequence<S>,
    operation: (accumulator: S, element: S) -> R
) {
    val iterator = source.iterator()
    if (!iterator.hasNext()) return
    var accumulator = iterator.next()
    while (iterator.hasNext()) {
        val e = iterator.next()
        yield(operation(accumulator, e))
        // Keep the raw element rather than the result, since R need not be S.
        accumulator = e
    }
}
