/*
 * Finds the next delimiter at or after an index as a pair of match index and match length, or null
 * when none is left. Kind 0 matches single characters and kind 1 matches strings, and both use the
 * case flag. Any other kind folds coroutine context elements instead.
 */
package talmevia

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

class DelimiterFinder(private val caseInsensitive: Boolean, private val opKind: Int, private val lambdaArg: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

	fun invoke(p1: CharSequence, p2: Int): Pair<Int, Int>? {
		when (opKind) {
			0 -> {
				val sequence = p1
				val nextIndex = p2
				val index = sequence.indexOfAny(lambdaArg as CharArray, nextIndex, caseInsensitive)
				if (index < 0) return null
				return index to 1
			}
			else -> {
				val sequence = p1
				val nextIndex = p2
				@Suppress("UNCHECKED_CAST")
				val found = sequence.findAnyOf(lambdaArg as List<String>, nextIndex, caseInsensitive) ?: return null
				// findAnyOf reports the match at the lowest index, and the length is taken from
				// the string that matched there.
				return found.first to found.second.length
			}
		}
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (opKind) {
			0 -> return invoke(p1 as CharSequence, (p2 as Number).toInt())
			1 -> return invoke(p1 as CharSequence, (p2 as Number).toInt())
			else -> {
				val context = p1 as CoroutineContext
				val element = p2 as CoroutineContext.Element
				if (element !is CopyableThreadContextElement<*>) return context + element
				// For this kind the flag tells whether a copyable element is copied for a child coroutine
				@Suppress("UNCHECKED_CAST")
				val leftover = lambdaArg as Ref.ObjectRef<CoroutineContext>
				val existing = leftover.element[element.key]
				if (existing == null) {
					return context + if (caseInsensitive) element.copyForChild() else element
				}
				// An element that matches a leftover by key is merged with it, and the leftover is
				// removed so that it is merged at most once.
				leftover.element = leftover.element.minusKey(element.key)
				return context + element.mergeForChild(existing)
			}
		}
	}

}
