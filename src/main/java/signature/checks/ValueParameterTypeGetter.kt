/*
 * Returns a value parameter's declared type, as a function object usable wherever a mapping from
 * parameter to type is expected.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object ValueParameterTypeGetter : (ValueParameterDescriptor) -> KotlinType {
    override fun invoke(p1: ValueParameterDescriptor): KotlinType {
        return p1.type
    }
}
