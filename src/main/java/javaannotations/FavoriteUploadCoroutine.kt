/*
 * Supplies the arguments for a synthesized Deprecated annotation: one entry that sets its message
 * parameter to "Deprecated in Java".
 */
package javaannotations

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue

object FavoriteUploadCoroutine : () -> Map<Name, StringValue> {
    override fun invoke(): Map<Name, StringValue> {
        return mapOf(JavaAnnotationMapper.DEPRECATED_ANNOTATION_MESSAGE to StringValue("Deprecated in Java"))
    }
}
