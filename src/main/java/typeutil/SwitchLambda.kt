/*
 * Provides a single zero-argument function object whose work is picked by branch, casting target
 * to the type that branch expects. Depending on branch, it returns certificates or the result of
 * b, a message listing a set, JSR-305 report level descriptions, the target itself, a character
 * iterator, a polymorphic serial descriptor, or a descriptor hash. A target of the wrong type for
 * its branch fails with ClassCastException only when invoke runs. Any branch value outside 0..6
 * falls through to collectResult.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package typeutil

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.utils.JavaTypeEnhancementState
import kotlin.reflect.jvm.internal.impl.utils.ReportLevel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import lambdas.BuilderLambda
import okhttp3.internal.connection.RealConnection
import java.security.cert.X509Certificate

// The branch value selects which body runs when the lambda is invoked.
class SwitchLambda(val target: Any?, val branch: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Any nonzero branch reads target as RealConnection, throws if its c is null, and casts each
     * peer certificate to X509Certificate. Branch zero invokes b of a NewCapturedTypeConstructor
     * and returns null when b is absent.
     */
    fun collectResult(): List<*>? {
        if (branch != 0) {
            val handshake = (target as RealConnection).c!!
            return handshake.peerCertificates.map { it as X509Certificate }
        } else {
            return (target as NewCapturedTypeConstructor).b?.invoke() as List<*>?
        }
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        when(branch){
            0->return collectResult()
            1-> return "This collections cannot be empty! input types: " + (target as Set<*>).joinToString()
            2->{
                val result: MutableList<String> = ArrayList()
                val state = target as JavaTypeEnhancementState
                // The global level comes first, then the under-migration entry if set, then one
                // "@key:level" entry per user-defined annotation. For example, no migration level
                // and two annotation entries give three strings.
                result.add(state.globalJsr305Level.description)
                val under: ReportLevel? = state.migrationLevelForJsr305
                if (under != null) {
                    result.add("under-migration:" + under.description)
                }
                for ((key, level) in state.userDefinedLevelForSpecificJsr305Annotation) {
                    result.add("@" + key + ":" + level.description)
                }
                return result.toTypedArray()
            }
            3->return target
            4->return (target as CharSequence).iterator()
            5->{
                val serializer = target as PolymorphicSerializer<*>
                // Builds an OPEN polymorphic descriptor and attaches the serializer's base class
                // to it through withContext.
                return buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, builderAction = BuilderLambda(serializer, 27))
                    .withContext(serializer.baseClass)
            }
            6->{
                val impl = target as SerialDescriptorImpl
                return impl.hashCodeImpl(impl.k)
            }
        }
        // Reached for any branch outside 0..6. Such a branch is nonzero, so collectResult takes
        // the RealConnection path.
        return collectResult()
    }
}
