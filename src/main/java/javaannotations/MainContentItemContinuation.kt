/*
 * Maps a module to the Kotlin type of the allowed-targets parameter of the built-in Target
 * annotation class, found among the module's built-ins. It does this as a function object.
 */
package javaannotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object MainContentItemContinuation : (ModuleDescriptor) -> KotlinType {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        val descriptor = module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        val targetTypeValue =
            DescriptorResolverUtils.getAnnotationParameterByName(JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS, descriptor)
        // If the parameter isn't found, the result is an error type labelled "Error:
        // AnnotationTarget[]" rather than null.
        return targetTypeValue?.type ?: ErrorUtils.createErrorType("Error: AnnotationTarget[]")
    }
}
