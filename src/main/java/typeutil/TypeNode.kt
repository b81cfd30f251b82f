/*
 * Links a KotlinType to its parent node; a null parent marks the root.
 */
package typeutil

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeNode constructor(val type: KotlinType, val parent: TypeNode?)
