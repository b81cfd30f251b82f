/*
 * Maps a Gson-parsed person record to the mobile People model, replacing missing strings with
 * empty ones.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.People
import com.google.gson.annotations.SerializedName

data class PeopleServer(
        @SerializedName("revoId") val revoId: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("fullname") val fullName: String? = null,
        @SerializedName("updatedAt") val updatedAt: String? = null
) : ServerModel {

    /**
     * Argument order is id, revoId, fullName, and updatedAt is dropped.
     */
    override fun toMobile() = People(
            id ?: "",
            revoId ?: "",
            fullName ?: "")
}
