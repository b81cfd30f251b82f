/*
 * Stores an enum-keyed map of hit parameters as one JSON string through Gson, so
 * kotlinx.serialization treats the whole map as a primitive string.
 */
package fr.evdevio.streamingtagkotlin.technical.serializers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import java.util.AbstractMap
import java.util.EnumMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AbstractMapSerializer : KSerializer<AbstractMap<HitParamType, String>> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ABSTRACT_MAP", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AbstractMap<HitParamType, String> {
        // The anonymous TypeToken keeps the generic key and value types, so Gson converts keys to
        // HitParamType rather than leaving them as strings.
        val myMapType = object : TypeToken<Map<HitParamType, String>>() {}.type
        val data: Map<HitParamType, String> = Gson().fromJson(decoder.decodeString(), myMapType)
        // EnumMap's copy constructor throws on an empty map that is not an EnumMap, so an empty
        // result such as from "{}" is built from the key class instead.
        return if (data.isNotEmpty()) EnumMap(data) else EnumMap(HitParamType::class.java)
    }

    override fun serialize(encoder: Encoder, value: AbstractMap<HitParamType, String>) {
        encoder.encodeString(Gson().toJson(value).toString())
    }

}
