/*
 * Maps a server domain-interest record to the mobile DomainInterest, defaulting a missing domain
 * to an empty string.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.DomainInterest
import com.google.gson.annotations.SerializedName

data class DomainInterestServer(
    @SerializedName("domain")
    val domain: String? = null,

    @SerializedName("interest")
    val interest: InterestServer? = null,

    @SerializedName("interests")
    val interests: List<InterestServer>? = null
) : ServerModel {

    override fun toMobile(): DomainInterest {
        // Each listed interest is given the same defaulted domain, while the single interest is
        // converted without it.
        return DomainInterest(
            domain = domain.orEmpty(),
            interest = interest?.toMobile(),
            interests = interests?.map { it.toMobile(domain = domain.orEmpty()) }
        )
    }
}
