/*
 * Packs many small conversions into one function type: the selector chooses the branch, and the
 * companion holds one shared instance per branch. Each branch casts its input to the type it
 * needs, so passing another type throws ClassCastException. The branches cover flux-tag titles,
 * radio labels, search-bar constraints, byte hex text, session state, reflection descriptor text,
 * iterators and pass-throughs. The suppression lets the file reach internal members of the Kotlin
 * reflection and coroutines debug libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player.actions

import androidx.constraintlayout.widget.ConstraintSet
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.tapptic.rtl2.R
import fr.evdevio.streamingtagkotlin.session.Session
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

/** Shared one-argument function; [selector] picks which conversion it applies. */
class SlugSeparatorTransform(
    val selector: Int,
) : (Any?) -> Any? {

    /**
     * Each instance is built once; the class holds only its selector, so sharing these instances
     * carries no state between calls.
     */
    companion object {
        val titleOfFluxTag = SlugSeparatorTransform(0)
        val backToStartCommand = SlugSeparatorTransform(1)
        val titleOfFluxTagAlt = SlugSeparatorTransform(2)
        val radioTitleAndBaseline = SlugSeparatorTransform(3)
        val filterLine = SlugSeparatorTransform(4)
        val titleOfFluxTagExtra = SlugSeparatorTransform(5)
        val radioSlugLabel = SlugSeparatorTransform(6)
        val pinSearchBarToTop = SlugSeparatorTransform(7)
        val moveSearchBarAboveTop = SlugSeparatorTransform(8)
        val hexFormatByte = SlugSeparatorTransform(9)
        val sessionTerminated = SlugSeparatorTransform(10)
        val functionDescriptorText = SlugSeparatorTransform(11)
        val propertyDescriptorText = SlugSeparatorTransform(12)
        val parameterTypeNameA = SlugSeparatorTransform(13)
        val parameterTypeNameB = SlugSeparatorTransform(14)
        val classDescriptor = SlugSeparatorTransform(15)
        val mapEntryText = SlugSeparatorTransform(16)
        val sequenceIterator = SlugSeparatorTransform(17)
        val iterableIterator = SlugSeparatorTransform(18)
        val passThroughA = SlugSeparatorTransform(19)
        val passThroughB = SlugSeparatorTransform(20)
        val indexedValueValue = SlugSeparatorTransform(21)
        val isNullCheck = SlugSeparatorTransform(22)
        val lineIdentity = SlugSeparatorTransform(23)
        val charSequenceToStringA = SlugSeparatorTransform(24)
        val charSequenceToStringB = SlugSeparatorTransform(25)
        val charSequenceToStringC = SlugSeparatorTransform(26)
        val debugNotFinished = SlugSeparatorTransform(27)
        val identityValue = SlugSeparatorTransform(28)
        val throwableTrue = SlugSeparatorTransform(29)
    }

    /**
     * Selectors 0 to 28 have their own branch; any other value, 29 included, falls to else and
     * returns true without reading the input.
     */
    override fun invoke(input: Any?): Any? = when (selector) {
        0 -> (input as Content.FluxTag).title
        1 -> {
            (input as MusicServiceConnection).mediaController
                .sendCommand("goplayer.backtostart.command", null, null)
            Unit
        }
        2 -> (input as Content.FluxTag).title
        // Joins title and baseline with a hyphen, e.g. title "Rock" and baseline "Live" give
        // "Rock-Live".
        3 -> "${(input as Radio).title}-${input.baseline}"
        // Keeps letters, digits, spaces, '%' and apostrophes
        4 -> (input as String?)?.filter { it.isLetterOrDigit() || it == ' ' || it == '%' || it == '\'' }
        5 -> (input as Content.FluxTag).title
        6 -> "radioSlug:${input as String}"
        7 -> {
            // The bottom is cleared first, so only the top is pinned to the parent's top.
            val set = input as ConstraintSet
            set.clear(R.id.searchBar, ConstraintSet.BOTTOM)
            set.connect(R.id.searchBar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        // Mirrors branch 7: the top is cleared and the bar's bottom is tied to the parent's top,
        // placing the bar above the parent's top edge.
        8 -> {
            val set = input as ConstraintSet
            set.clear(R.id.searchBar, ConstraintSet.TOP)
            set.connect(R.id.searchBar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        // The number is narrowed to a byte first, so 10 prints "0a", 255 becomes -1 and prints
        // "ff", and 300 becomes 44 and prints "2c".
        9 -> "%02x".format((input as Number).toByte())
        10 -> (input as Session).terminated
        // Renders the descriptor's debug text and its JVM signature, separated by " | ".
        11 -> "${DescriptorRenderer.DEBUG_TEXT.render((input as FunctionDescriptor))} | " +
            "${RuntimeTypeMapper.mapSignature(input).asString()}"
        12 -> "${DescriptorRenderer.DEBUG_TEXT.render((input as PropertyDescriptor))} | " +
            "${RuntimeTypeMapper.mapPropertySignature(input).asString()}"
        13 -> ReflectionObjectRenderer.renderType((input as ValueParameterDescriptor).type)
        14 -> ReflectionObjectRenderer.renderType((input as ValueParameterDescriptor).type)
        15 -> ReflectClassUtilKt.getDesc(input as Class<*>)
        16 -> {
            val entry = input as Map.Entry<*, *>
            val key = entry.key as String?
            val value = entry.value
            // Arrays print by content, e.g. key "ids" with IntArray [1, 2] gives "ids=[1, 2]"; a
            // null value throws at !!, while a null key prints as "null".
            key + "=" + when (value) {
                is BooleanArray -> value.contentToString()
                is CharArray -> value.contentToString()
                is ByteArray -> value.contentToString()
                is ShortArray -> value.contentToString()
                is IntArray -> value.contentToString()
                is FloatArray -> value.contentToString()
                is LongArray -> value.contentToString()
                is DoubleArray -> value.contentToString()
                is Array<*> -> value.contentToString()
                else -> value!!.toString()
            }
        }
        17 -> (input as Sequence<*>).iterator()
        18 -> (input as Iterable<*>).iterator()
        // These return the input unchanged, as branch 28 does.
        19, 20 -> input
        21 -> (input as IndexedValue<*>).value
        22 -> input == null
        // Casts to a non-null String, so a null input throws.
        23 -> input as String
        24 -> (input as CharSequence).toString()
        25 -> (input as CharSequence).toString()
        26 -> (input as CharSequence).toString()
        // Yields true while the owner's isFinished reports false.
        27 -> !with(DebugProbesImpl) { (input as DebugProbesImpl.CoroutineOwner<*>).isFinished() }
        28 -> input
        else -> true
    }
}
