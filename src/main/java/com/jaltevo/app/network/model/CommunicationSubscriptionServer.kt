/*
 * Converts a subscription record from the server into the mobile CommunicationSubscription,
 * treating a null enabled as false.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.CommunicationSubscription
import com.google.gson.annotations.SerializedName

data class CommunicationSubscriptionServer(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("communication")
    val communication: CommunicationServer? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
) : ServerModel {
    override fun toMobile(): CommunicationSubscription {
        return CommunicationSubscription(
            enabled = enabled ?: false,
            communication = communication?.toMobile(isActivated = enabled ?: false),
            uuid = uuid.orEmpty(),
        )
    }
}
