/*
 * A predicate over unwrapped types that returns true when the type's constructor is declared by a
 * type alias or a type parameter. A constructor with no declaration descriptor, or any other kind
 * of descriptor, yields false.
 */
package typechecks

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object TypeAliasOrParameterCheck : Lambda<Boolean>(1), Function1<UnwrappedType, Boolean> {
    override operator fun invoke(type: UnwrappedType): Boolean {
        type.constructor.declarationDescriptor?.let {
            if ((it is TypeAliasDescriptor) || (it is TypeParameterDescriptor))
                return true
        }
        return false
    }
}
