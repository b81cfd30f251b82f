// Stand-in for the Didomi consent SDK (not served): the callback of onReady/onError.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
