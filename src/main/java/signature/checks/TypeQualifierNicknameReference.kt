/*
 * Exposes the resolver's computeTypeQualifierNickname as a one-argument callable reference bound
 * to that resolver. invoke passes the class descriptor straight to the resolver. The name,
 * getSignature and getOwner overrides supply the metadata that reflection reads from a function
 * reference, with getOwner reporting the resolver's class.
 */
package signature.checks

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver

class TypeQualifierNicknameReference(
    private val resolver: AnnotationTypeQualifierResolver
) : FunctionReference(1, resolver), (ClassDescriptor) -> AnnotationDescriptor? {
    override fun invoke(descriptor: ClassDescriptor): AnnotationDescriptor? {
        return resolver.computeTypeQualifierNickname(descriptor)
    }

    override val name: String = "computeTypeQualifierNickname"

    override fun getSignature(): String =
        "computeTypeQualifierNickname(Lorg/jetbrains/kotlin/descriptors/ClassDescriptor;)Lorg/jetbrains/kotlin/descriptors/annotations/AnnotationDescriptor;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(
        AnnotationTypeQualifierResolver::class.java
    )
}
