/*
 * Converts a radio record deserialized by Gson into the app's mobile Radio model. The single
 * conversion method turns the raw type string into a Radio.Type and parses both color strings with
 * a fallback to black. It then drops null images and fills missing text fields with empty strings.
 * Title and images come from the CarouselItemServer base class.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.mobile.Radio
import com.google.gson.annotations.SerializedName

/**
 * Each property is filled by Gson under its serialized name, and any of them may be null when the
 * key is absent; title and images are passed straight to the parent.
 */
class RadioServer(
    title: String? = null,
    images: List<ImagesItem>? = null,
    @SerializedName("revoId")
    val revoId: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("obleno")
    val obleno: OblenoServer? = null,
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("baseline")
    val baseline: String? = null,
    @SerializedName("colors")
    val color: ColorServer? = null,
    @SerializedName("hasLocalWebradios")
    val hasLocalWebradios: Boolean? = null,
    @SerializedName("audioLive")
    val audioLive: String? = null,
    @SerializedName("videoLive")
    val videoLive: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("verticalIds")
    val verticalIds: Map<String, String>? = null
): CarouselItemServer(title, images) {
    override fun toMobile(): Radio {

        // Only "webradio" gives WebRadio; "live", null or any other string gives Live. WebRadio
        // carries the domain, or an empty string when it is null.
        val type = if (type == "live") {
            Radio.Type.Live()
        } else if (type == "webradio") {
            Radio.Type.WebRadio(domain.orEmpty())
        } else {
            Radio.Type.Live()
        }

        // Colors are parsed after keeping only letters, digits and '#'
        var colorBackground = Color.BLACK
        // Both colors stay BLACK when the colors object is null; the background also stays BLACK
        // when its own string is null.
        var colorBackgroundLogo = Color.BLACK
        color?.let {
            it.colorBackground?.let { colorBackgroundString ->
                colorBackground = try {
                    // For example, " #FF0000 " is filtered to "#FF0000" and parses to red; a
                    // string that still fails to parse gives BLACK.
                    val color = Color.parseColor(colorBackgroundString.filter { char ->
                        char.isLetterOrDigit() || char == '#'
                    })
                    color
                } catch (_: Exception){
                    Color.BLACK
                }
            }
            // Without a logo color the background color is used
            colorBackgroundLogo = it.colorBackgroundLogo?.let { colorBackgroundLogoString ->
                try {
                    val color = Color.parseColor(colorBackgroundLogoString.filter { char ->
                        char.isLetterOrDigit() || char == '#'
                    })
                    color
                } catch (_: Exception){
                    // A logo color that is present but fails to parse becomes BLACK, not the
                    // background color.
                    Color.BLACK
                }
            } ?: colorBackground
        }
        // Null entries and a null list both yield no images, so imageList is never null.
        val images = images?.mapNotNull {
            it?.toMobile()
        } ?: emptyList()

        // Missing strings become empty, and position is always 0 here.
        val radio = Radio(
            id = id.orEmpty(),
            revoId = revoId.orEmpty(),
            title = title.orEmpty(),
            slug = slug.orEmpty(),
            parentSlug = domain,
            backgroundColor = colorBackground,
            backgroundLogoColor = colorBackgroundLogo,
            imageList = images,
            type = type,
            baseline = baseline.orEmpty(),
            audioLive = audioLive.orEmpty(),
            videoLive = videoLive.orEmpty(),
            position = 0,
            hasLocalWebradios = hasLocalWebradios ?: false,
            obleno = obleno?.toMobile(),
            verticalIds = verticalIds ?: emptyMap()
        )
        return radio
    }
}
