/*
 * Holds a user record parsed from server JSON by Gson, with keys bound through SerializedName, and
 * converts it into the app's User model through toMobile. Only some fields reach User: appleId,
 * timestamps, state and similar fields are read but not passed on.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.User
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, so absent JSON keys keep these defaults, for example isSocialConnect stays false.
 */
data class UserServer(
    @SerializedName("appleId")
    val appleId: String? = null,
    @SerializedName("consent")
    val consent: ConsentServer? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("emailState")
    val emailState: String? = null,
    @SerializedName("facebookId")
    val facebookId: String? = null,
    @SerializedName("googleId")
    val googleId: String? = null,
    @SerializedName("interests")
    val interests: List<DomainInterestServer>? = null,
    @SerializedName("communicationSubscriptions")
    val communicationSubscriptions: List<CommunicationSubscriptionServer>? = null,
    @SerializedName("passMediaId")
    val passMediaId: String? = null,
    @SerializedName("profile")
    val profile: ProfileServer? = null,
    @SerializedName("revoId")
    val revoId: String? = null,
    @SerializedName("sourcedBy")
    val sourcedBy: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("isSocialConnect")
    val isSocialConnect: Boolean = false
): ServerModel {
    /**
     * Null uuid, revoId, username and email become empty strings, while the facebookId and
     * googleId values stay nullable. Profile and consent are converted only when present,
     * otherwise null. A missing interests list maps to an empty list rather than null.
     */
    override fun toMobile() = User(
        uuid = uuid.orEmpty(),
        revoId = revoId.orEmpty(),
        username = username.orEmpty(),
        email = email.orEmpty(),
        profile = profile?.toMobile(),
        facebookId = facebookId,
        googleId = googleId,
        interests = interests?.map { it.toMobile() }.orEmpty(),
        communicationSubscriptions = communicationSubscriptions?.map { it.toMobile() }.orEmpty(),
        consent = consent?.toMobile(),
        isSocialConnect = isSocialConnect
    )
}
