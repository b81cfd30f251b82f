package typeparameters

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

// Maps a callable descriptor to the sequence of its type parameters.
object TypeParametersSequence : (DeclarationDescriptor) -> Sequence<TypeParameterDescriptor> {
    override operator fun invoke(descriptor: DeclarationDescriptor): Sequence<TypeParameterDescriptor> {
        // The cast throws ClassCastException for any descriptor that is not a CallableDescriptor,
        // so only callables may be passed.
        return (descriptor as CallableDescriptor).typeParameters.asSequence()
    }
}
