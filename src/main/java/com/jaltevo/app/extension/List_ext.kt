package com.jaltevo.app.extension

/**
 * The T: Any bound rules out lists with nullable elements.
 */
fun <T: Any> List<T>.iterate(block: (T) -> Unit) {
    // Iterate over a copy so the list may be modified from within the block
    toList().forEach { block.invoke(it) }
}
