/*
 * Gson model of a stream payload whose toMobile builds a GeoBo from the stream label and the URL
 * of its first HLS file, falling back to empty strings when any link in that chain is null. The
 * nested classes mirror the JSON objects, and LocationServer is also converted on its own by
 * GeoBoFrequencyServer.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.LocationGeoBo
import com.google.gson.annotations.SerializedName

data class GeoBoServer(
    @SerializedName("location") val locationServer: LocationServer? = null,
    @SerializedName("stream") val streamServer: StreamServer? = null
) : ServerModel {

    // Picks the first HLS file; null entries from the JSON list are skipped.
    override fun toMobile(): GeoBo = GeoBo(
        audioUrl = streamServer?.filesListServer?.find { it?.type == TypeFile.Hls }?.url ?: "",
        name = streamServer?.label ?: "",
    )

    data class LocationServer(
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null
    ) : ServerModel {

        override fun toMobile(): LocationGeoBo = LocationGeoBo(
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        )
    }

    data class StreamServer(
        @SerializedName("key") val key: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("files") val filesListServer: List<FileServer>? = null
    )

    data class FileServer(
        @SerializedName("file") val url: String? = null,
        @SerializedName("type") val type: TypeFile? = null,
        @SerializedName("has64k") val has64k: Boolean? = null
    )

    /**
     * Each constant is bound to the lowercase string the JSON carries, so a file whose type is
     * "hls" becomes TypeFile.Hls for the search in toMobile.
     */
    enum class TypeFile {
        @SerializedName("hls")
        Hls,

        @SerializedName("mp3")
        Mp3,

        @SerializedName("flv")
        Flv
    }
}
