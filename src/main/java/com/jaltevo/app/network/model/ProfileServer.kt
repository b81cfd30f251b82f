/*
 * Maps a Gson-parsed user profile to the mobile Profile model. The nested address is read through
 * a custom adapter that accepts more than one JSON shape, and the result is then converted by
 * AddressServer's own toMobile.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Profile
import com.jaltevo.app.network.NetworkManager
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

data class ProfileServer(
        @JsonAdapter(TypeAdapterAddressServer::class)
        @SerializedName("address")
        val address: AddressServer? = null,
        @SerializedName("astroSign")
        val astroSign: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("birthday")
        val birthday: String? = null,
        @SerializedName("civility")
        val civility: Int? = null,
        @SerializedName("civilityStr")
        val civilityStr: String? = null,
        @SerializedName("firstname")
        val firstname: String? = null,
        @SerializedName("lastname")
        val lastname: String? = null
) : ServerModel {

    /**
     * Unlike the strings, birthday passes through possibly null; civility defaults to 0, and
     * civilityStr is not used.
     */
    override fun toMobile() = Profile(
            address?.toMobile(),
            astroSign.orEmpty(),
            avatar.orEmpty(),
            birthday,
            civility ?: 0,
            firstname.orEmpty(),
            lastname.orEmpty())

    /** Accepts the address either as an object or as an array whose first element is used. */
    class TypeAdapterAddressServer : TypeAdapter<AddressServer>() {

        override fun read(`in`: JsonReader): AddressServer? {
            // Reads the value as a generic tree first so that its shape can be checked before it
            // is bound.
            val element: JsonElement = NetworkManager.gson.fromJson(`in`, JsonElement::class.java)
            return when {
                // An empty array falls to the else branch and yields null; for [{...},{...}] only
                // the first object is bound.
                element.isJsonArray && element.asJsonArray.size() > 0 -> NetworkManager.gson.fromJson(element.asJsonArray[0], AddressServer::class.java)
                element.isJsonObject -> NetworkManager.gson.fromJson(element, AddressServer::class.java)
                else -> null
            }
        }

        // Writes the address as a plain object, so an array received on read is not restored.
        override fun write(out: JsonWriter, value: AddressServer) {
            NetworkManager.gson.toJson(value, AddressServer::class.java, out)
        }
    }
}
