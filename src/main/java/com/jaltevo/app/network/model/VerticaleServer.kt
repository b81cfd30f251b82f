/*
 * Maps the Gson-deserialized page (radio, configuration, blocks) to the mobile Verticale: the
 * header button goes through its nested toMobile, each block through its own, and the colors pass
 * through unchanged.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Verticale
import com.google.gson.annotations.SerializedName

data class VerticaleServer(
    @SerializedName("radio") var radio: String,
    @SerializedName("configuration") var configuration: ConfigurationServer,
    @SerializedName("blocks") var blocks: List<BlockServer>
): ServerModel {
    data class ConfigurationServer(
        @SerializedName("headerButton") var headerButton: HeaderButtonServer,
        @SerializedName("defaultColor") var defaultColor: String,
        @SerializedName("defaultDarkColor") var defaultDarkColor: String
    ) {
        data class HeaderButtonServer(
            @SerializedName("type") val type: String?,
            @SerializedName("action") val action: String?
        ) : ServerModel {
            /**
             * A null type or action stays null in the mobile model.
             */
            override fun toMobile(): Verticale.HeaderButton {
                return Verticale.HeaderButton(type, action)
            }
        }
    }

    override fun toMobile(): Verticale {
        // Gson may leave null entries in the list, so they are skipped here
        val mobileBlocks = blocks.mapNotNull { it?.toMobile() }.filterIsInstance<Block>()
        return Verticale(radio, configuration.headerButton.toMobile(), configuration.defaultColor, configuration.defaultDarkColor, mobileBlocks)
    }

    companion object {
        /**
         * All strings are empty and there are no blocks, so toMobile yields a Verticale with an
         * empty block list.
         */
        fun empty(): VerticaleServer {
            return VerticaleServer(
                "",
                ConfigurationServer(ConfigurationServer.HeaderButtonServer("", ""), "", ""),
                listOf()
            )
        }
    }
}
