/*
 * Holds a user's consent opt-in values as Gson parses them and turns them into the app's Consent
 * model. Each of the four opt-ins comes with a timestamp string, and every field is nullable with
 * a null default.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Consent
import com.google.gson.annotations.SerializedName

data class ConsentServer(
    @SerializedName("optinAdsPersonnalized") val optinAdsPersonnalized: String? = null,
    @SerializedName("optinAdsPersonnalizedUpdatedAt") val optinAdsPersonnalizedUpdatedAt: String? = null,
    @SerializedName("optinEmail") val optinEmail: String? = null,
    @SerializedName("optinEmailUpdatedAt") val optinEmailUpdatedAt: String? = null,
    @SerializedName("optinPartners") val optinPartners: String? = null,
    @SerializedName("optinPartnersUpdatedAt") val optinPartnersUpdatedAt: String? = null,
    @SerializedName("optinPersonnalized") val optinPersonnalized: String? = null,
    @SerializedName("optinPersonnalizedUpdatedAt") val optinPersonnalizedUpdatedAt: String? = null
) : ServerModel {
    /**
     * Only the four opt-in values are passed on, and the UpdatedAt timestamps are dropped. A
     * missing opt-in, such as a null optinEmail, becomes an empty string.
     */
    override fun toMobile(): Consent {
        return Consent(
            adsPersonalized = optinAdsPersonnalized ?: "",
            email = optinEmail ?: "",
            partners = optinPartners ?: "",
            personalized = optinPersonnalized ?: ""
        )
    }
}
