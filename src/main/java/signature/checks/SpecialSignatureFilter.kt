/*
 * Turns a special-generic-signature table into a predicate that asks whether a callable has erased
 * value parameters in Java. The mode given at construction decides whether callables that are not
 * functions are rejected before that check.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature

class SpecialSignatureFilter(
    private val signature: BuiltinMethodsWithSpecialGenericSignature,
    private val mode: Int
) : (CallableMemberDescriptor) -> Boolean {

    override fun invoke(p1: CallableMemberDescriptor): Boolean = matches(p1)

    // Mode 0 accepts any callable; other modes accept functions only.
    fun matches(descriptor: CallableMemberDescriptor): Boolean {
        return when (mode) {
            // With mode 1 or any other nonzero mode, a property descriptor returns false before
            // the erased-parameter check. Mode 0 skips that type test.
            0 ->
                with(signature) { descriptor.hasErasedValueParametersInJava }

            else ->
                descriptor is FunctionDescriptor &&
                        with(signature) { descriptor.hasErasedValueParametersInJava }
        }
    }
}
