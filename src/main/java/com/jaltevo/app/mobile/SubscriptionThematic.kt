/*
 * Immutable record holding a creation Date and two string fields, radio and itemRevoId.
 */
package com.jaltevo.app.mobile

import java.util.Date

data class SubscriptionThematic(
    val createdAt: Date,
    val radio: String,
    val itemRevoId: String
) : MobileModel
