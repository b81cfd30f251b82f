/*
 * Records a content item's id, revoId, creation date and content type.
 */
package com.jaltevo.app.mobile

import java.util.Date

data class SubscriptionContent(
    val contentId: String,
    val revoId: String,
    val createdAt: Date,
    val type: Content.Type
) : MobileModel
