/*
 * Converts Session to and from a JSON object keyed Id, Duration, StartTimestamp and StopTimestamp.
 * fromJson requires Id and tracks in a bit mask which of the three optional keys appeared. It then
 * calls either the plain constructor or a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all four keys in order through the same delegate adapters.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Session>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Duration",
            "StartTimestamp", "StopTimestamp")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Long type lets Duration be null, whereas a primitive long adapter would reject a
     * JSON null.
     */
    private val durationAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "duration")

    private val startTimestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startTimestamp")

    /**
     * Filled on the first slow-path read and reused after that; it is volatile so other threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Session>? = null

    override fun fromJson(reader: JsonReader): Session {
        reader.beginObject()
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        var id: String? = null
        var duration: Long? = null
        var startTimestamp: String? = null
        var stopTimestamp: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for Id throws unexpectedNull here, while a missing Id throws
                // missingProperty once the object is closed.
                0 -> id = idAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "Id", reader)
                1 -> {
                    duration = durationAdapter.fromJson(reader)
                    // Bits 1 to 3 follow constructor positions. An explicit JSON null still clears
                    // the bit and stores null, which equals the default anyway.
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    startTimestamp = startTimestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    stopTimestamp = startTimestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 keeps bit 0 and bits 4 and up, so this holds only when Duration,
        // StartTimestamp and StopTimestamp all appeared. Example: JSON with only Id and Duration
        // leaves the mask at 0xfffffffd (-3), so the reflective path runs with both timestamps
        // defaulted to null.
        if (mask0 == 0xfffffff1L.toInt()) {
            return Session(
                    id ?: throw Util.missingProperty("id", "Id", reader),
                    duration,
                    startTimestamp,
                    stopTimestamp
            )
        }
        // Some defaulted parameters are missing: use the synthetic constructor so their defaults apply.
        val localConstructor: Constructor<Session> = this.constructorRef
                ?: Session::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The mask tells the defaults constructor which parameters to replace, and the trailing
        // null fills its marker parameter.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "Id", reader),
                duration,
                startTimestamp,
                stopTimestamp,
                mask0,
                null
        )
    }

    /**
     * A null Session is refused; callers that need null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        idAdapter.toJson(writer, value.id)
        writer.name("Duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("StartTimestamp")
        startTimestampAdapter.toJson(writer, value.startTimestamp)
        writer.name("StopTimestamp")
        startTimestampAdapter.toJson(writer, value.stopTimestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Session)"
    }
}
