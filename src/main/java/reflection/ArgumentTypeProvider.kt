// kotlin-reflect keeps its type implementation to itself.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflection

import account.ClickHandler
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.KTypeImpl

/**
 * The Java type of argument [index] of the type that [handler] (its target) lists the arguments
 * of: an array's component type, or the parameterized type's argument from [typeArguments], a
 * wildcard giving its lower bound if it has one, else its upper bound.
 */
class ArgumentTypeProvider(
    private val index: Int,
    private val handler: ClickHandler,
    private val typeArguments: Lazy<List<Type>>
) : () -> Type {

    override fun invoke(): Type {
        return when (val javaType = (handler.target as KTypeImpl).javaType) {
            is Class<*> -> if (javaType.isArray) javaType.componentType else Any::class.java
            is GenericArrayType -> {
                if (index != 0) error("Array type has been queried for a non-0th argument: ${handler.target}")
                javaType.genericComponentType
            }
            is ParameterizedType -> {
                val argument = typeArguments.value[index]
                if (argument is WildcardType) argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first() else argument
            }
            else -> error("Non-generic type has been queried for arguments: ${handler.target}")
        }
    }
}
