/*
 * Bundles two-argument operations into one Function2, picked by the integer kind fixed at
 * construction, and the companion keeps one shared instance for each kind from 0 through 19. The
 * generic invoke casts its arguments to what the kind needs, then either answers directly or calls
 * a typed overload for radio ordering, pairing or serializer lookup. Several kinds serve as fold
 * steps over coroutine context elements, mapping an accumulator and an element to the next
 * accumulator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package communication

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Thematic
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

class CommunicationOps(private val opKind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
	companion object {
		@JvmField val BY_POSITION = CommunicationOps(0)
		@JvmField val PAIR_UP = CommunicationOps(1)
		@JvmField val IGNORE_SLUG_FLAG = CommunicationOps(2)
		@JvmField val IGNORE_THEMATIC = CommunicationOps(3)
		@JvmField val JOIN_ELEMENT_NAMES = CommunicationOps(4)
		@JvmField val THROW_IO_ERROR = CommunicationOps(5)
		@JvmField val PAIR_OF_OBJECTS = CommunicationOps(6)
		@JvmField val PAIR_OF_OBJECTS_ALT = CommunicationOps(7)
		@JvmField val COPY_CONTEXT_ELEMENT = CommunicationOps(8)
		@JvmField val FLAG_OR_COPYABLE = CommunicationOps(9)
		@JvmField val PAIR_OF_OBJECTS_THIRD = CommunicationOps(10)
		@JvmField val NEW_DEBUG_PAIR = CommunicationOps(11)
		@JvmField val BREAK_NOOP = CommunicationOps(12)
		@JvmField val EQUALITY_CHECK = CommunicationOps(13)
		@JvmField val INCREMENT_INT = CommunicationOps(14)
		@JvmField val THREAD_CONTEXT_MERGE = CommunicationOps(15)
		@JvmField val THREAD_CONTEXT_PICK = CommunicationOps(16)
		@JvmField val UPDATE_THREAD_STATE = CommunicationOps(17)
		@JvmField val PARAMETRIZED_SERIALIZER = CommunicationOps(18)
		@JvmField val NULLABLE_PARAMETRIZED_SERIALIZER = CommunicationOps(19)
	}

	/**
	 * Orders two radios by their position field, returning a negative, zero or positive value as
	 * compareTo does, and every kind gives the same order.
	 */
	fun invoke(p1: Radio, p2: Radio): Int {
		when (opKind) {
			0 -> {
				return p1.position.compareTo(p2.position)
			}
			else -> {
				return p1.position.compareTo(p2.position)
			}
		}
	}

	fun toPair(p1: Any?, p2: Any?): Pair<Any?, Any?> {
		when (opKind) {
			6 -> return p1 to p2
			7 -> return p1 to p2
			else -> return p1 to p2
		}
	}

	/**
	 * Looks up a serializer for a generic class from serializers built for its type arguments in
	 * an empty module. Kind 18 returns it as it is, other kinds wrap it as nullable, and the
	 * result is null when no parametrized serializer is found.
	 */
	fun invoke(p1: KClass<Any>, p2: List<KType>): KSerializer<*>? {
		when (opKind) {
			18 -> {
				val mySerializer = p1
				val typeArgs = p2
				val myModule = EmptySerializersModule()
				// The !! turns a null result into a NullPointerException.
				val typeSerialListML = myModule.serializersForParameters(typeArgs, true)!!
				val parametrizedSerializer = mySerializer.parametrizedSerializerOrNull(typeSerialListML) { typeArgs[0].classifier }
				return parametrizedSerializer
			}
			else -> {
				val mySerializer = p1
				val typeArgs = p2
				val myModule = EmptySerializersModule()
				val typeSerialListML = myModule.serializersForParameters(typeArgs, true)!!
				val parametrizedSerializer = mySerializer.parametrizedSerializerOrNull(typeSerialListML) { typeArgs[0].classifier }
				return parametrizedSerializer?.nullable
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (opKind) {
			0 -> return invoke(p1 as Radio, p2 as Radio)
			1 -> return invoke(p1 as Radio, p2 as Radio)
			2 -> {
				// Both arguments are only type-checked
				p1 as String
				p2 as Boolean
				return Unit
			}
			3 -> {
				p1 as Thematic
				(p2 as Number).toInt()
				return Unit
			}
			4 -> {
				val acc = p1 as String
				val element = p2 as CoroutineContext.Element
				// Joins element texts with a comma and a space, so starting from an empty
				// accumulator, elements A then B give "A, B".
				return if (acc.isEmpty()) element.toString() else "$acc, $element"
			}
			5 -> {
				p1 as File
				// Always throws, and the second argument is the exception thrown.
				throw p2 as IOException
			}
			6 -> return toPair(p1, p2)
			7 -> return toPair(p1, p2)
			8 -> {
				val context = p1 as CoroutineContext
				val element = p2 as CoroutineContext.Element
				// Copyable elements are added as their copyForChild() result and others as they
				// are, and plus replaces any element that has the same key.
				return if (element is CopyableThreadContextElement<*>) {
					context + element.copyForChild()
				} else {
					context + element
				}
			}
			9 -> {
				val flag = p1 as Boolean
				val element = p2 as CoroutineContext.Element
				// Becomes true once any folded element is copyable and then stays true.
				return flag || element is CopyableThreadContextElement<*>
			}
			10 -> return toPair(p1, p2)
			11 -> return kotlinx.coroutines.debug.internal.DebugCoroutineInfo(p1 as kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl, p2 as CoroutineContext)
			12 -> return p1
			13 -> return p1 == p2
			14 -> {
				val count = (p1 as Number).toInt()
				p2 as CoroutineContext.Element
				// Counts folded elements: each call adds one, whatever the element.
				return count + 1
			}
			15 -> {
				// Counts thread context elements; a zero count yields the element itself
				val element = p2 as CoroutineContext.Element
				if (element is ThreadContextElement<*>) {
					// A non-Int accumulator counts as 1 and so becomes 2, while an Int 2 becomes
					// 3.
					val count = p1 as? Int ?: 1
					return if (count == 0) element else count + 1
				}
				return p1
			}
			16 -> {
				// Keeps the first thread context element found
				val found = p1 as ThreadContextElement<*>?
				val element = p2 as CoroutineContext.Element
				// The first accumulator that is not null wins, and elements that are not thread
				// context elements give null while nothing has been found.
				return found ?: element as? ThreadContextElement<*>
			}
			17 -> {
				// Updates the thread context and records the old value with its element
				val state = p1 as kotlinx.coroutines.internal.ThreadState
				val element = p2 as CoroutineContext.Element
				if (element is ThreadContextElement<*>) {
					val threadElement = element as ThreadContextElement<Any?>
					val oldValue = threadElement.updateThreadContext(state.context)
					state.append(threadElement, oldValue)
				}
				// The state is returned whether or not the element changed it, so a fold carries
				// one state object throughout.
				return state
			}
			// Kind 18 goes to the serializer overload here, and kind 19 reaches it through the
			// else branch.
			18 -> return invoke(p1 as KClass<Any>, p2 as List<KType>)
			else -> return invoke(p1 as KClass<Any>, p2 as List<KType>)
		}
	}
}
