/*
 * A predicate that returns true only when the type's constructor has a declaration descriptor and
 * isTypeAliasParameter holds for it; a null descriptor gives false.
 */
package typechecks

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isTypeAliasParameter

object TypeAliasParameterCheck : Lambda<Boolean>(1), Function1<UnwrappedType, Boolean> {
    override operator fun invoke(type: UnwrappedType): Boolean {
        return type.constructor.declarationDescriptor?.let { it.isTypeAliasParameter() } ?: false
    }
}
