/*
 * Adapts the result of a wrapped no-argument function by a numeric kind. Kinds 0 to 2 cast it to a
 * nullable Int, kind 3 unwraps a scope adapter into its actual scope, kind 4 copies an iterable
 * into a set, and any other kind casts it to a list.
 */
package app.player.ads

import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// Wraps a function and adapts its result according to kind
class ResultAdapterLambda(
    val function: (() -> Any?)?,
    val kind: Int,
    ) : () -> Any? {

        override operator fun invoke(): Any? {
            return when (kind) {
                // For kinds 0 to 2, a null function yields null; from kind 3 on, a null function
                // throws.
                0 -> function?.invoke() as Int?
                1 -> function?.invoke() as Int?
                2 -> function?.invoke() as Int?
                3 -> (function!!.invoke() as MemberScope).let { if (it is AbstractScopeAdapter) it.getActualScope() else it }
                4 -> (function!!.invoke() as Iterable<*>).toSet()
                else -> {
                    try {
                        function!!.invoke() as List<*>
                    } catch (e: SSLPeerUnverifiedException) {
                        // An unverified peer yields no results instead of failing
                        emptyList<Any?>()
                    }
                }
            }
        }
    }
