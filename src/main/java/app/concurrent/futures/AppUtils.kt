/*
 * Static helpers callable from Java through @JvmStatic. They cover resource lookups, URI and XML
 * access, a clock, small vector and matrix arithmetic, UTF-8 decoding, StringBuilder appends and
 * creating a main-thread coroutine scope. The helpers share no state, and the append helpers
 * change the builder the caller passes in.
 */
package app.concurrent.futures

import android.net.Uri
import android.view.View
import com.obleno.obfuscated.parser.ParserContext
import com.obleno.obfuscated.parser.ParserEvent
import com.amazonaws.regions.Region
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.google.protobuf.ByteString
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.apache.commons.math3.linear.Array2DRowRealMatrix
import org.apache.commons.math3.linear.ArrayRealVector
import org.xmlpull.v1.XmlPullParser

class AppUtils {
    companion object {

        /**
         * Resolves the dimension resource to pixels through the view's context.
         */
        @JvmStatic
        fun getViewDimension(view: View, message: String, dimensId: Int): Int {
            return view.context.dimensInPx(dimensId)
        }

        @JvmStatic
        fun getViewColor(view: View, message: String, colorId: Int): Int {
            return view.context.color(colorId)
        }

        /**
         * Returns null when the path has no segments. A path of "/a/b" gives "a".
         */
        @JvmStatic
        fun firstPathSegment(uri: Uri, message: String): Any? {
            return uri.pathSegments.firstOrNull()
        }

        @JvmStatic
        fun addRegion(regionHost: String, id: String?, list: ArrayList<Region>): Region {
            // Adds to the caller's list as a side effect and returns the same instance.
            // The constructor is package-private in the served SDK.
            val region = Region::class.java.getDeclaredConstructor(String::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(regionHost, id)
            list.add(region)
            return region
        }

        @JvmStatic
        fun getXmlParser(
            context: ParserContext,
            contextName: String,
            xml: ParserEvent,
            xmlName: String,
            text: String,
            textName: String,
        ): XmlPullParser {
            return context.xmlParser
        }

        /**
         * Milliseconds since the epoch, read from the system clock.
         */
        @JvmStatic
        fun now(): Long {
            return Date().time
        }


        /**
         * Returns entry times scalar plus offset. With entry 2, scalar 3 and offset 1, the result
         * is 7. An index out of range throws from getEntry.
         */
        @JvmStatic
        fun scaledEntryPlus(
            vector: ArrayRealVector,
            i: Int,
            scalar: Double,
            offset: Double,
        ): Double {
            return vector.getEntry(i) * scalar + offset
        }

        /**
         * Returns entry squared plus offset. With entry -3 and offset 1, the result is 10.
         */
        @JvmStatic
        fun squaredEntryPlus(
            vector: ArrayRealVector,
            i: Int,
            offset: Double,
        ): Double {
            val entry = vector.getEntry(i)
            return entry * entry + offset
        }

        /**
         * Writes matrix(i, j) times diagonalValue plus rotationCosine into output at k, then
         * returns the sum of the two ints. For example, 5 and 3 give 8. An int overflow wraps
         * around.
         */
        @JvmStatic
        fun setScaledEntry(
            matrix: Array2DRowRealMatrix,
            i: Int,
            j: Int,
            diagonalValue: Double,
            rotationCosine: Double,
            output: ArrayRealVector,
            k: Int,
            dataLengthMinusK: Int,
            systemLength: Int,
        ): Int {
            output.setEntry(
                k,
                matrix.getEntry(i, j) * diagonalValue + rotationCosine,
            )
            return dataLengthMinusK + systemLength
        }

        /**
         * Validity is checked on bytesToCheck, and string is what gets decoded. If the check
         * fails, IllegalArgumentException is thrown before any decoding.
         */
        @JvmStatic
        fun utf8String(string: ByteString, bytesToCheck: ByteString): String {
            if (!bytesToCheck.isValidUtf8) throw IllegalArgumentException("Byte string is not UTF-8.")
            return string.toStringUtf8()
        }

        /**
         * Returns the builder's whole contents, including anything already in it. With target "a",
         * text "b" and version "c", the result is "abc".
         */
        @JvmStatic
        fun appendStrings(text: String, target: StringBuilder, version: String): String {
            target.append(text)
            target.append(version)
            return target.toString()
        }

        /**
         * A null value is appended as the text "null".
         */
        @JvmStatic
        fun appendObject(target: StringBuilder, value: Any?, suffix: String): String {
            target.append(value)
            target.append(suffix)
            return target.toString()
        }

        @JvmStatic
        fun appendChar(builder: StringBuilder, prefix: String, value: Char): String {
            builder.append(prefix)
            builder.append(value)
            return builder.toString()
        }

        /**
         * The ints are appended as decimal text. Nothing is returned, so the caller reads the
         * builder itself.
         */
        @JvmStatic
        fun appendFour(
            builder: StringBuilder,
            id: Int,
            apiBaseUrl: String,
            random: Int,
            tail: String,
        ) {
            builder.append(id)
            builder.append(apiBaseUrl)
            builder.append(random)
            builder.append(tail)
        }

        /**
         * A null token is appended as "null".
         */
        @JvmStatic
        fun appendThree(builder: StringBuilder, prefix: String, token: String?, suffix: String) {
            builder.append(prefix)
            builder.append(token)
            builder.append(suffix)
        }

        @JvmStatic
        fun noop() {
            // Intentionally left empty
        }

        /**
         * Coroutines launched in this scope run on the main dispatcher, and cancelling job cancels
         * all of them.
         */
        @JvmStatic
        fun createMainScope(job: CompletableJob): CoroutineScope {
            return CoroutineScope(Dispatchers.Main + job)
        }
    }
}
