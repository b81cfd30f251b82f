/*
 * Maps a start index to the piece of input that begins there and passes that piece to transform.
 */
package talmevia

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ClampedSubsequence(private val input: CharSequence, private val userEndClamp: Int, private val transform: Function1<CharSequence, Any?>) : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(p1: Any?): Any? {
		val start = (p1 as Number).toInt()
		val endIndex = start + userEndClamp
		// The end clamps to the input length when it is past the end or negative: with length 10,
		// start 4 and clamp 8, the piece runs from 4 until 10.
		val safeEnd = if (endIndex < 0 || endIndex > input.length) {
			input.length
		} else {
			endIndex
		}
		return transform.invoke(input.subSequence(start, safeEnd))
	}

}
