/*
 * Returns the part of input covered by an inclusive IntRange, so 2..4 yields the characters at 2,
 * 3 and 4, and both kinds behave alike.
 */
package talmevia

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

class RangeSubstring(private val input: CharSequence, private val opKind: Int) : Lambda<String>(1), Function1<IntRange, String> {

	override fun invoke(p1: IntRange): String {
		return when (opKind) {
			0 -> {
				val it = p1
				input.substring(it)
			}
			else -> {
				val it = p1
				input.substring(it)
			}
		}
	}

}
