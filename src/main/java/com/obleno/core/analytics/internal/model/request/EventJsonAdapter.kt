/*
 * Converts Event values to and from JSON objects with capitalized keys through Moshi. The
 * constructor resolves one delegate adapter per value type, and fromJson and toJson share them:
 * strings, nullable strings, string-keyed maps and Session. Reading records in a bit mask which
 * defaulted keys appeared. It then builds the Event either through the plain constructor or
 * through a defaults constructor found by reflection and cached in constructorRef. Writing emits
 * the ten keys in a fixed order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson switch on, so reordering these names means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EventType",
            "Attributes", "Metrics", "Timestamp", "ClientSdkVersion", "AppPackageName",
            "AppTitle", "AppVersionCode", "SdkName", "Session")

    /**
     * Non-null String adapter, reused for both EventType and Timestamp; the last argument only
     * names the field in error messages.
     */
    private val eventTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "eventType")

    /**
     * One map adapter serves both Attributes and Metrics, and map values are read as untyped JSON.
     */
    private val attributesAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
            Any>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "attributes")

    /**
     * Nullable String adapter shared by the five optional string keys, so an explicit JSON null is
     * accepted for any of them.
     */
    private val clientSdkVersionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "clientSdkVersion")

    private val sessionAdapter: JsonAdapter<Session?> = moshi.adapter(Session::class.java,
            emptySet(), "session")

    /**
     * Cached defaults constructor; it is volatile so a lookup stored by one thread is seen by
     * others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Event>? = null

    override fun fromJson(reader: JsonReader): Event {
        reader.beginObject()
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        var eventType: String? = null
        var attributes: Map<String, Any>? = null
        var metrics: Map<String, Any>? = null
        var timestamp: String? = null
        var clientSdkVersion: String? = null
        var appPackageName: String? = null
        var appTitle: String? = null
        var appVersionCode: String? = null
        var sdkName: String? = null
        var session: Session? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // EventType rejects an explicit null here; if the key is absent altogether, the
                // check after the loop throws missingProperty instead.
                0 -> eventType = eventTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("eventType", "EventType", reader)
                1 -> {
                    attributes = attributesAdapter.fromJson(reader)
                    // Bit 1 matches constructor parameter 1, and each later branch clears the bit
                    // of its own parameter position; bits 0 and 3 are never touched.
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    metrics = attributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> timestamp = eventTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("timestamp", "Timestamp", reader)
                4 -> {
                    clientSdkVersion = clientSdkVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                5 -> {
                    appPackageName = clientSdkVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }
                6 -> {
                    appTitle = clientSdkVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }
                7 -> {
                    appVersionCode = clientSdkVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }
                8 -> {
                    sdkName = clientSdkVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }
                9 -> {
                    session = sessionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdffL.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc09 leaves only bits 0 and 3 set, so equality means all eight defaulted keys
        // appeared. Example: JSON with just EventType, Timestamp and Attributes gives a mask of
        // 0xfffffffd (-3), fails this test and takes the reflective path.
        if (mask0 == 0xfffffc09L.toInt()) {
            return Event(
                    eventType ?: throw Util.missingProperty("eventType", "EventType", reader),
                    attributes,
                    metrics,
                    timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
                    clientSdkVersion,
                    appPackageName,
                    appTitle,
                    appVersionCode,
                    sdkName,
                    session
            )
        }
        // Some defaulted parameters are missing: use the synthetic constructor so their defaults apply.
        val localConstructor: Constructor<Event> = this.constructorRef
                ?: Event::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
                        Map::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Session::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Parameters whose mask bit is still set take their declared defaults, and the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
                eventType ?: throw Util.missingProperty("eventType", "EventType", reader),
                attributes,
                metrics,
                timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
                clientSdkVersion,
                appPackageName,
                appTitle,
                appVersionCode,
                sdkName,
                session,
                mask0,
                null
        )
    }

    /**
     * Names all ten keys even when a value is null; whether the nulls appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventType")
        eventTypeAdapter.toJson(writer, value.eventType)
        writer.name("Attributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.name("Metrics")
        attributesAdapter.toJson(writer, value.metrics)
        writer.name("Timestamp")
        eventTypeAdapter.toJson(writer, value.timestamp)
        writer.name("ClientSdkVersion")
        clientSdkVersionAdapter.toJson(writer, value.clientSdkVersion)
        writer.name("AppPackageName")
        clientSdkVersionAdapter.toJson(writer, value.appPackageName)
        writer.name("AppTitle")
        clientSdkVersionAdapter.toJson(writer, value.appTitle)
        writer.name("AppVersionCode")
        clientSdkVersionAdapter.toJson(writer, value.appVersionCode)
        writer.name("SdkName")
        clientSdkVersionAdapter.toJson(writer, value.sdkName)
        writer.name("Session")
        sessionAdapter.toJson(writer, value.session)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Event)"
    }
}
