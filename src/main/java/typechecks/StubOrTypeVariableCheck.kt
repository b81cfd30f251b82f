/*
 * A one-argument predicate object that returns true when an unwrapped type is a stub type, or when
 * its constructor is a type-variable constructor; either condition alone is enough.
 */
package typechecks

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.StubType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker

object StubOrTypeVariableCheck : Lambda<Boolean>(1), Function1<UnwrappedType, Boolean> {
    override operator fun invoke(type: UnwrappedType): Boolean {
        return type is StubType || (type.constructor is TypeVariableTypeConstructorMarker)
    }
}
