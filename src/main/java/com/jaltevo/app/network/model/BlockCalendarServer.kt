/*
 * Converts a Gson-parsed calendar block into a BlockCalendar and maps each event through its own
 * toMobile. Unlike the astro block, it never returns null: a missing radio id becomes an empty
 * string and other absent strings become empty.
 */
package com.jaltevo.app.network.model

import android.graphics.Color
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.mobile.BlockCalendar
import com.google.gson.annotations.SerializedName

class BlockCalendarServer(
    type: String? = null,
    radioId: String? = null,
    title: String? = null,
    bgColor: String? = null,
    buttons: List<ButtonServer>? = null,
    @SerializedName("supTitle")
    val supTitle: String? = null,
    @SerializedName("moreLabel")
    val moreLabel: String? = null,
    @SerializedName("bgImage")
    val backgroundImage: String? = null,
    @SerializedName("bgCardColor")
    val backgroundCardColor: String? = null,
    @SerializedName("events")
    val events: List<EventServer>? = null
) : BlockServer(type, radioId, title, bgColor, buttons) {

    /**
     * Both the block and card backgrounds use #424242, passed to tryToParseColor and used again
     * when the value is null. Null events give an empty list, and only the first button is
     * converted.
     */
    override fun toMobile() = BlockCalendar(
        radioId = radioId.orEmpty(),
        title = title.orEmpty(),
        backgroundColor = backgroundColor?.tryToParseColor(Color.parseColor("#424242")) ?: Color.parseColor("#424242"),
        backgroundCardColor = backgroundCardColor?.tryToParseColor(Color.parseColor("#424242")) ?: Color.parseColor("#424242"),
        supTitle = supTitle.orEmpty(),
        moreLabel = moreLabel.orEmpty(),
        events = events?.map { it.toMobile() } ?: emptyList(),
        imageBackground = backgroundImage.orEmpty(),
        button = if (buttons?.isNotEmpty() == true) buttons.first()?.toMobile() else null
    )
}
