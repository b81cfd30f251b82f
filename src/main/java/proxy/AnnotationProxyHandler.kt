/*
 * Answers method calls on a dynamic proxy that stands in for an annotation instance.
 * annotationType returns the stored class, and hashCode and toString return Lazy values that are
 * computed on first access. equals with exactly one argument goes to equalsHandler. Every other
 * method name is looked up in the values map.
 */
package proxy

import androidx.lifecycle.i1_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.Lazy
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

internal class AnnotationProxyHandler(
    private val annotationType: Class<out Annotation>,
    private val toStringValue: Lazy<Any>,
    private val hashCodeValue: Lazy<Any>,
    private val equalsHandler: i1_2,
    private val values: Map<String, Any?>
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        return when (method.name) {
            "annotationType" -> annotationType
            "hashCode" -> hashCodeValue.value
            "toString" -> toStringValue.value
            "equals" ->
                if (args != null && args.size == 1) equalsHandler.a(args.single())
                else values(method, args)
            else -> values(method, args)
        }
    }

    /**
     * A name that is present with a null value returns null. A name that is absent throws, listing
     * the method and its arguments.
     */
    private fun values(method: Method, args: Array<Any?>?): Any? =
        if (method.name in values) values[method.name]
        else throw KotlinReflectionInternalError("Method is not supported: $method (args: ${args?.toList() ?: emptyList<Any>()})")
}
