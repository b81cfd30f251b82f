/*
 * Converts Date to and from text in the day/month/year hour:minute:second.millisecond pattern for
 * kotlinx serialization. Both directions share one SimpleDateFormat and lock on it for each use,
 * since that formatter keeps mutable state between calls. Decoding never throws: text that cannot
 * be parsed yields the current time and is reported to Crashlytics with the raw string attached.
 */
package com.jaltevo.app.mobile

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = Date::class)
object DateSerializer : KSerializer<Date> {
    /**
     * No locale or time zone is given, so the device defaults decide how each string maps to an
     * instant.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("WithCustomDefault", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        val dateStr = decoder.decodeString()
        return try {
            synchronized(dateFormat) { dateFormat.parse(dateStr) } ?: Date()
        } catch (e: Exception) {
            // Record an exception to Firebase Crashlytics
            FirebaseCrashlytics.getInstance().apply {
                val builder = CustomKeysAndValues.Builder()
                builder.putString("DateSerializer(deserialize) - String Date", dateStr).build()
                setCustomKeys(builder.build())
                recordException(e)
            }
            // The current time stands in for any unparseable string, so deserialization still
            // returns a Date.
            Date()
        }
    }

    override fun serialize(encoder: Encoder, obj: Date) {
        val dateStr = synchronized(dateFormat) { dateFormat.format(obj) }
        encoder.encodeString(dateStr)
    }
}
