/*
 * Turns three decoded colour strings, each possibly null, into a CustomTheme by passing each
 * through the parseColor extension; toMobile itself never returns null.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.extension.parseColor
import com.jaltevo.app.mobile.CustomTheme
import com.google.gson.annotations.SerializedName

class ThemeServer(
    @SerializedName("bgColor") val bgColor : String? = null,
    @SerializedName("strokeColor") val strokeColor : String? = null,
    @SerializedName("textColor") val textColor : String? = null
) : ServerModel {

    override fun toMobile(): CustomTheme = CustomTheme(bgColor.parseColor(), strokeColor.parseColor(), textColor.parseColor())
}
