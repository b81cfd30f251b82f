/*
 * Reads and writes EventsBatch as a JSON object with Endpoint and Events keys, and hands each
 * value to an adapter resolved once from the Moshi instance. Both properties are required.
 * fromJson throws on an explicit null inside the loop and on a missing key after it, and it skips
 * any other key. toJson writes both keys in a fixed order and rejects a null batch.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsBatchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventsBatch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Endpoint", "Events")

    private val endpointAdapter: JsonAdapter<Endpoint> = moshi.adapter(Endpoint::class.java,
            emptySet(), "endpoint")

    /**
     * Events are read as a string-keyed map whose values go through the Event adapter that Moshi
     * supplies, so each entry is parsed like a standalone Event.
     */
    private val eventsAdapter: JsonAdapter<Map<String, Event>> = moshi.adapter<Map<String,
            Event>>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Event::class.java), emptySet(), "events")

    override fun fromJson(reader: JsonReader): EventsBatch {
        reader.beginObject()
        var endpoint: Endpoint? = null
        var events: Map<String, Event>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> endpoint = endpointAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("endpoint", "Endpoint", reader)
                1 -> events = eventsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("events", "Events", reader)
            }
        }
        reader.endObject()
        // Neither property has a default, so no mask or defaults constructor is needed; these
        // checks fire only when a key never appeared.
        return EventsBatch(
                endpoint ?: throw Util.missingProperty("endpoint", "Endpoint", reader),
                events ?: throw Util.missingProperty("events", "Events", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventsBatch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Endpoint")
        endpointAdapter.toJson(writer, value.endpoint)
        writer.name("Events")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventsBatch)"
    }
}
