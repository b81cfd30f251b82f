/*
 * Holds the configuration payload as Gson parses it from JSON and turns it into the app's
 * Configuration model. The top-level toMobile hands each section to that section's own toMobile,
 * both for the three nested classes here and for every list element. Each call builds a new
 * Configuration from the parsed fields and keeps no state between calls.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.Configuration
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.HomeTab
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so the class can be built with no arguments; lists
 * start empty and nested sections start as null.
 */
data class ConfigurationServer(
    @SerializedName("algolia") val algolia: AlgoliaConfigurationServer? = null,
    @SerializedName("webradios") val webradios: List<RadioServer> = listOf(),
    @SerializedName("contents") val contents: List<ContentServer> = listOf(),
    @SerializedName("people") val people: List<PeopleServer> = listOf(),
    @SerializedName("homeTabs") val homeTabs: List<HomeTabServer> = listOf(),
    @SerializedName("authentications") val authentications: AuthenticationServer? = null,
    @SerializedName("verticalIds") val verticalIds: VerticalIdsServer? = null,
    @SerializedName("legacy") val legacy: LegacyServer? = null
) : ServerModel {

    data class VerticalIdsServer(
        @SerializedName("webRadio") val webRadio: String? = null,
        @SerializedName("wall") val wall: String? = null
    ) : ServerModel {
        override fun toMobile(): Configuration.VerticalIds {
            return Configuration.VerticalIds(webRadio = webRadio, wall = wall)
        }
    }

    data class LegacyServer(
        @SerializedName("radios") val radios: Map<String, String> = mapOf()
    ) : ServerModel {
        override fun toMobile(): Configuration.Legacy {
            return Configuration.Legacy(radios = radios)
        }
    }

    /**
     * Unlike the other sections, the four flags have no defaults and are passed to
     * Configuration.Authentication in declaration order.
     */
    data class AuthenticationServer(
        @SerializedName("email") val email: Boolean,
        @SerializedName("apple") val apple: Boolean,
        @SerializedName("facebook") val facebook: Boolean,
        @SerializedName("google") val google: Boolean,
    ) : ServerModel {
        override fun toMobile(): Configuration.Authentication {
            return Configuration.Authentication(email, apple, facebook, google)
        }
    }

    /**
     * Nullable sections go through safe calls, so an absent section stays null in the result.
     * Lists are mapped element by element in their original order, and an empty list gives an
     * empty list. The JSON key "webradios" ends up in the webRadios field.
     */
    override fun toMobile(): Configuration {
        return Configuration(
            algolia = algolia?.toMobile(),
            webRadios = webradios.map(RadioServer::toMobile),
            contents = contents.map(ContentServer::toMobile),
            people = people.map(PeopleServer::toMobile),
            homeTabs = homeTabs.map(HomeTabServer::toMobile),
            authentications = authentications?.toMobile(),
            verticalIds = verticalIds?.toMobile(),
            legacy = legacy?.toMobile()
        )
    }

}
