/*
 * Parcelable user model that converts itself into the network update bundle, sending only profile,
 * username and consent fields.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import com.jaltevo.app.network.bundle.UserBundle
import kotlinx.android.parcel.Parcelize

@Parcelize
data class User(
    val uuid: String,
    val revoId: String,
    val username: String,
    val email: String,
    val profile: Profile?,
    val interests: List<DomainInterest>,
    val communicationSubscriptions: List<CommunicationSubscription>,
    val consent: Consent?,
    val facebookId: String?,
    val googleId: String?,
    val isSocialConnect: Boolean
) : MobileModel, Parcelable {

    /**
     * Missing profile values become empty strings or zero civility, and each consent flag is true
     * only when its string equals exactly "true"; any other value or a null consent gives false.
     */
    fun toUserBundle() = UserBundle(
        profile = UserBundle.Profile(
            address = UserBundle.Address(
                zipcode = profile?.address?.zipcode
            ),
            birthday = profile?.birthday,
            civility = profile?.civility ?: 0,
            firstname = profile?.firstname ?: ""
        ),
        username = username,
        consent = UserBundle.Consent(
            optinPersonnalized = consent?.personalized == "true",
            optinAdsPersonnalized = consent?.adsPersonalized == "true"
        )
    )
}
