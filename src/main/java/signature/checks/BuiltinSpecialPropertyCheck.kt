/*
 * Reports whether a callable, or its property when the callable is an accessor, has a name in the
 * classic builtin special properties set.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.ClassicBuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.propertyIfAccessor

object BuiltinSpecialPropertyCheck : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(descriptor: CallableMemberDescriptor): Boolean {
        return ClassicBuiltinSpecialProperties
            .hasBuiltinSpecialPropertyFqName(descriptor.propertyIfAccessor)
    }
}
