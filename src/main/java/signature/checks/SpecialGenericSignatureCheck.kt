/*
 * Accepts a callable only when it is a builtin declaration that also has special generic signature
 * info. The builtin test runs first and short-circuits the lookup.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature

object SpecialGenericSignatureCheck : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(descriptor: CallableMemberDescriptor): Boolean {
        return KotlinBuiltIns.isBuiltIn(descriptor)
                && BuiltinMethodsWithSpecialGenericSignature.getSpecialSignatureInfo(descriptor) != null
    }
}
