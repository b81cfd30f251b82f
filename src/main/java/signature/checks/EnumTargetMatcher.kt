/*
 * Matches an annotation's enum argument against an applicability type by comparing the entry's
 * name with that type's Java target.
 */
package signature.checks

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue

object EnumTargetMatcher : (EnumValue, AnnotationQualifierApplicabilityType) -> Boolean {
    override fun invoke(value: EnumValue, type: AnnotationQualifierApplicabilityType): Boolean {
        return value.enumEntryName.identifier == type.javaTarget
    }
}
