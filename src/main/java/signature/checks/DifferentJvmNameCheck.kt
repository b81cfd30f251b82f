/*
 * Reports whether a builtin function has a different name on the JVM. The descriptor is cast
 * without a check, so anything other than a simple function throws ClassCastException.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName

object DifferentJvmNameCheck : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(descriptor: CallableMemberDescriptor): Boolean {
        return BuiltinMethodsWithDifferentJvmName.isBuiltinFunctionWithDifferentNameInJvm(
            descriptor as SimpleFunctionDescriptor
        )
    }
}
