package com.jaltevo.app.network.model

import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.mobile.Block
import com.google.gson.annotations.SerializedName

/**
 * Represent a simple home screen block
 */
abstract class BlockServer(
    /**
     * Type of the block
     */
    @SerializedName("type")
    val type: String? = null,
    /**
     * RadioId who the block is related
     */
    @SerializedName("radioId")
    val radioId: String? = null,
    /**
     * Title of the block
     */
    @SerializedName("title")
    val title: String? = null,
    /**
     * Background color of the block
     */
    @SerializedName("bgColor")
    val backgroundColor: String? = null,
    /**
     * list of the available buttons
     */
    @SerializedName("buttons")
    val buttons: List<ButtonServer?>? = null
) : ServerModel {

    /**
     * jsonKey holds the wire value of the "type" field, which need not match the constant name.
     */
    enum class Type(val jsonKey: String) {
        Live("live"),
        Schedule("schedule"),
        Historic("historic"),
        Replay("replay"),
        Content("content"),
        ContentVertical("content_vertical"),
        Qect("qect"),
        Event("event"),
        EventSlider("event_slider"),
        Edito("edito"),
        News("news"),
        Categorizable("categorizable"),
        Astro("astro"),
        Highlight("highlight"),
        /**
         * Sent as "encart", not "insert"; renaming the constant does not change the key.
         */
        Insert("encart"),
        SpecialInsert("encart_special"),
        Calendar("calendar"),
        Newsletter("newsletter"),
        Welcome("welcome"),
        ReplayThematic("replay_thematic"),
        TimeReplayPodcast("replay_duration"),
        WebRadioCarousel("webradios_carousel"),
        WebRadioGrid("webradios_grid"),
        WebRadioLast("webradios_last");
    }

    /**
     * Represents a button of type [Block.Button]
     */
    data class ButtonServer(
        /**
         * Deeplink associated to the button
         */
        @SerializedName("deeplink")
        val deeplink: DeeplinkServer? = null,
        /**
         * Theme of the button
         */
        @SerializedName("theme")
        val theme: String? = null,
        /**
         * Label of the button
         */
        @SerializedName("label")
        val label: String? = null,
        /**
         * Custom theme of the button
         */
        @SerializedName("themeCustom")
        val themeCustom: ThemeServer? = null
    ) : ServerModel {

        /**
         * @see ServerModel.toMobile
         */
        override fun toMobile(): Block.Button {
            return Block.Button(
                theme = when {
                    // Matching is exact and case-sensitive, so "White" or "BLACK" fall through to
                    // the default.
                    theme == "white" -> {
                        Block.Button.Theme.White
                    }
                    theme == "black" -> {
                        Block.Button.Theme.Black
                    }
                    else -> {
                        // A null or unknown theme is shown as White, the same as "white".
                        Block.Button.Theme.White
                    }
                },
                themeCustom = themeCustom?.toMobile(),
                title = label ?: "",
                deeplink = deeplink?.toMobile()
            )
        }
    }

    /**
     * Represents a deeplink of type [Block.Deeplink]
     */
    data class DeeplinkServer(
        /**
         * Url of the link
         */
        @SerializedName("link")
        val link: String? = null,
        /**
         * Link of type <scheme, inapp, webview>
         */
        @SerializedName("type")
        val type: String? = null
    ) : ServerModel {

        /**
         * Convert a deeplink to null if one of the two informations is null or the type is unknown
         * @see ServerModel.toMobile
         */
        override fun toMobile(): Block.Deeplink? {
            // Each early return below makes the whole deeplink null, so a Block.Deeplink is never
            // built with a missing type or link.
            return Block.Deeplink(
                type = when (type ?: return null) {
                    "scheme" -> {
                        Block.Deeplink.Type.Scheme
                    }
                    "inapp" -> {
                        Block.Deeplink.Type.Inapp
                    }
                    "webview" -> {
                        Block.Deeplink.Type.Webview
                    }
                    else -> {
                        // An unknown type such as "http" is turned into a null deeplink by the
                        // elvis below, even when link is set.
                        null
                    }
                } ?: return null,
                link = link ?: return null
            )
        }
    }


    /**
     * Represents a tag of type [Block.Tag]
     */
    data class TagServer(
        /**
         * Text of the tag
         */
        @SerializedName("text")
        val text: String? = null,
        /**
         * Color of the text
         */
        @SerializedName("color")
        val textColor: String? = null,
        /**
         * Background color of the tag
         */
        @SerializedName("bgColor")
        val bgColor: String? = null,
        /**
         * Picto of the tag
         */
        @SerializedName("picto")
        val picto: String? = null
    ) : ServerModel {

        /**
         * A null text becomes an empty string, while picto is passed through and may stay null.
         */
        override fun toMobile(): Block.Tag {
            return Block.Tag(
                text ?: "",
                textColor.parseColor(),
                bgColor.parseColor(),
                picto
            )
        }
    }

    /**
     * Represents a message background of type [Block.MessageBackground]
     */
    data class MessageBackgroundServer(
        /**
         * Text of the message
         */
        @SerializedName("label")
        val label: String? = null,
        /**
         * Color of the message
         */
        @SerializedName("color")
        val color: String? = null
    ) : ServerModel {

        /**
         * A null label becomes an empty string, so the mobile model always gets a label.
         */
        override fun toMobile(): Block.MessageBackground {
            return Block.MessageBackground(
                label = label ?: "",
                color = color.parseColor()
            )
        }
    }

    /**
     * Represents an event of type [Block.Event]
     */
    data class EventServer(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("descriptionImage")
        val descriptionImage: String? = null,
        @SerializedName("deeplink")
        val deeplink: DeeplinkServer? = null
    ) : ServerModel {

        /**
         * Fields are passed through unchanged and may be null; the deeplink is also null when its
         * type or link is missing or the type is unknown.
         */
        override fun toMobile(): Block.Event {
            return Block.Event(
                image = image,
                title = title,
                desc = description,
                imgDesc = descriptionImage,
                deeplink = deeplink?.toMobile()
            )
        }
    }
}
