/*
 * Models a user payload for Gson: account fields at the top level, plus nested profile, address
 * and consent objects, each tied to its JSON key by SerializedName. The companion factory returns
 * a blank instance that callers can fill in through the mutable properties.
 */
package com.jaltevo.app.network.bundle

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class UserBundle (
    @SerializedName("email") var email: String? = null,
    @SerializedName("plainPassword") var plainPassword: String? = null,
    @SerializedName("communications") var communications: HashMap<String, Boolean>? = null,
    @SerializedName("profile") var profile: Profile,
    @SerializedName("username") var username: String,
    @SerializedName("consent") var consent: Consent) {

    data class Profile(
        @SerializedName("address") var address: Address? = null,
        @SerializedName("birthday") var birthday: String? = null,
        @SerializedName("civility") var civility: Int? = null,
        @SerializedName("firstname") var firstname: String? = null,
        @SerializedName("lastname") var lastname: String? = null,
        @SerializedName("astroSign")  var astroSign: String? = null
    )

    data class Address(@SerializedName("zipcode") var zipcode: String? = null)

    data class Consent(
        @SerializedName("optinPersonnalized") var optinPersonnalized: Boolean,
        @SerializedName("optinAdsPersonnalized") var optinAdsPersonnalized: Boolean
    )

    companion object {
        fun new_(): UserBundle {
            // Strings start empty, communications starts as an empty map and both consent flags
            // start false. Civility is the one profile field left null.
            return UserBundle("", "", HashMap(), Profile(Address(""), "", null, "", "", ""), "", Consent(false, false))
        }
    }
}
