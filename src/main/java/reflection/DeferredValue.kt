// kotlin-reflect keeps the types and built-ins that these values come from to itself.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflection

import account.ClickHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns

/**
 * A value computed on first use, for the reflection kinds of [ClickHandler]: kind 4 gives the Java
 * type arguments of the type that the handler (target) lists the arguments of, the owner types'
 * arguments after the type's own; kind 9 gives the settings of the built-ins (target), which must
 * have been handed their computation first.
 */
class DeferredValue<T>(private val target: Any, private val kind: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        4 -> generateSequence(((target as ClickHandler).target as KTypeImpl).javaType as? ParameterizedType) { it.ownerType as? ParameterizedType }
            .flatMap { it.actualTypeArguments.asSequence() }
            .toList<Type>()
        else -> (target as JvmBuiltIns).settingsComputation?.invoke()
            ?: error("JvmBuiltins instance has not been initialized properly")
    } as T
}
