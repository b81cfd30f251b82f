/*
 * Holds an address read from JSON through Gson, with every field optional, and converts it to an
 * Address in which each missing field becomes an empty string.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Address
import com.google.gson.annotations.SerializedName

data class AddressServer(
    @SerializedName("city")
    val city: String?=null,
    @SerializedName("country")
    val country: String?=null,
    @SerializedName("countryFrench")
    val countryFrench: String?=null,
    @SerializedName("street")
    val street: String?=null,
    @SerializedName("zipcode")
    val zipcode: String?=null
) : ServerModel {
    /**
     * The arguments are passed by position, so their order must match the parameter order of the
     * Address constructor.
     */
    override fun toMobile(): Address = Address(
        city ?: "",
        country ?: "",
        countryFrench ?: "",
        street ?: "",
        zipcode ?: ""
    )

}
