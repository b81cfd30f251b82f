/*
 * Model keyed by a radio slug, with default colors, content blocks and an optional header button.
 */
package com.jaltevo.app.mobile

data class Verticale(
    val radioSlug: String,
    val headerButton: HeaderButton?,
    val defaultColor: String,
    val defaultDarkColor: String,
    val blocks: List<Block>
) : MobileModel {

    data class HeaderButton(
        val type: String?,
        val action: String?
    ) : MobileModel {
        /**
         * String constants that the header button's nullable fields can be compared against.
         */
        companion object {
            const val NOTIFICATION = "notification"
            const val MORE = "more"
        }
    }
}
