/*
 * Supplies, on demand, the fully qualified built-ins name for a primitive type. Kind 0 gives its
 * array type name and any other kind gives its plain type name, each as a child of the built-ins
 * package. For INT, kind 0 yields kotlin.IntArray and kind 1 yields kotlin.Int.
 */
package veltero

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.FqName

class PrimitiveFqNameLambda(val primitiveType: PrimitiveType, val kind: Int) : Lambda<FqName>(0), Function0<FqName> {
    override operator fun invoke(): FqName = when(kind) {
        0 -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(primitiveType.arrayTypeName)
        else -> StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(primitiveType.typeName)
    }
}
