/*
 * Holds the app's remote configuration as an immutable model that kotlinx.serialization can decode
 * and Android can pass between components as a Parcelable; every top-level field defaults to null
 * or an empty collection, so keys absent from the input still decode.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Configuration(
    val algolia: AlgoliaConfiguration? = null,
    val webRadios: List<Radio> = listOf(),
    val contents: List<Content> = listOf(),
    val people: List<People> = listOf(),
    val homeTabs: List<HomeTab> = listOf(),
    val authentications: Authentication? = null,
    val verticalIds: VerticalIds? = null,
    val legacy: Legacy? = null,
) : MobileModel, Parcelable {

    /**
     * Reads false when authentications is null, so this login option stays off until the
     * configuration supplies it.
     */
    val facebookLoginEnabled: Boolean
        get() = authentications?.facebook ?: false

    val googleLoginEnabled: Boolean
        get() = authentications?.google ?: false

    @Parcelize
    @Serializable
    data class VerticalIds(
        val webRadio: String? = null,
        val wall: String? = null,
    ): MobileModel, Parcelable

    @Parcelize
    @Serializable
    data class Legacy(val radios: Map<String, String> = mapOf()): MobileModel, Parcelable

    /**
     * Unlike the other nested models, these flags have no defaults, so an authentications object
     * missing any flag fails to decode.
     */
    @Serializable
    @Parcelize
    data class Authentication(
        val email: Boolean,
        val apple: Boolean,
        val facebook: Boolean,
        val google: Boolean,
    ): MobileModel, Parcelable
}
