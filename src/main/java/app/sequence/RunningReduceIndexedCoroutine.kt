/*
 * Yields every running reduction of source, the first element unchanged, then each folded result;
 * the operation receives the index of the element being folded in.
 */
package app.sequence

suspend fun <S> SequenceScope<S>.runningReduceIndexedCoroutine(
    source: Sequence<S>,
    operation: (index: Int, accumulator: S, element: S) -> S
) {
    val iterator = source.iterator()
    if (!iterator.hasNext()) return
    var accumulator = iterator.next()
    yield(accumulator)
    var index = 1
    while (iterator.hasNext()) {
        // The index turns negative only after it wraps past Int.MAX_VALUE.
        if (index < 0) throw ArithmeticException("Index overflow has happened.")
        accumulator = operation(index++, accumulator, iterator.next())
        yield(accumulator)
    }
}
