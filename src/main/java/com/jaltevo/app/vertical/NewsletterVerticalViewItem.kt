/*
 * Carries a newsletter block plus a switch state that the view holder rewrites when the switch is
 * toggled.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.mobile.BlockNewsletter

data class NewsletterVerticalViewItem(override val position: Position, val block: BlockNewsletter, var isActivated: Boolean) :
    VerticaleViewItem(position)
