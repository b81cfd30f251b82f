/*
 * Gson model of a home tab that toMobile copies into a HomeTab, keeping nulls instead of
 * defaulting them and flattening the nested colors object into separate fields.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.HomeTab
import com.google.gson.annotations.SerializedName

data class HomeTabServer(
    @SerializedName("type") val type: String? = null,
    @SerializedName("colors") val colors: ColorServer? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("itemId") val itemId: String? = null,
    @SerializedName("logoBg") val logoBg: String? = null,
) : ServerModel {

    /**
     * A null colors object leaves all three color fields of the HomeTab null.
     */
    override fun toMobile(): HomeTab = HomeTab(
        type = type,
        colorBackgroundLogo = colors?.colorBackgroundLogo,
        colorMain = colors?.colorMain,
        colorBackground = colors?.colorBackground,
        logo = logo,
        logoBackground = logoBg,
        itemId = itemId
    )
}
