/*
 * Models a radio station that can be parcelled, serialized and shown as a carousel item. Its Type
 * is either a web radio tied to a parent slug or a live station. The derived properties build
 * display text, map certain slugs to a flag and read vertical ids by key.
 */
package com.jaltevo.app.mobile

import android.graphics.Color
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * bgOpacity is the only mutable property, yet as a constructor property it still counts in equals,
 * hashCode and parcelling.
 */
@Parcelize
@Serializable
data class Radio(
    override val title: String,
    override val imageList: List<ImageFlux>,
    val type: Type,
    val id: String,
    val revoId: String,
    val slug: String,
    val parentSlug: String?,
    @ColorInt val backgroundColor: Int,
    @ColorInt val backgroundLogoColor: Int,
    val baseline: String,
    val audioLive: String,
    val position: Int,
    val hasLocalWebradios: Boolean,
    val videoLive: String,
    val obleno: Obleno?,
    val verticalIds: Map<String, String>,

    var bgOpacity: Float? = null,
) : CarouselItem(), Parcelable {

    @Serializable
    sealed class Type: Parcelable {
        @Serializable
        @Parcelize
        data class WebRadio(val parentSlug: String): Type() {
            companion object {
                const val jsonKey = "webradio"
            }
        }

        @Serializable
        @Parcelize
        data class Live(@Suppress("UNUSED_PARAMETER") val nothing: Unit? = null): Type() {
            companion object {
                const val jsonKey = "live"
            }
        }
    }

    /**
     * Returns null for an empty or whitespace-only baseline. Otherwise all three spans cover the
     * whole text; the 12 in the size span is in dp because the flag is true.
     */
    fun buildBaselineSpan(): SpannableString? {
        val baseline = baseline
        return if (!baseline.isBlank()) {
            SpannableString(baseline).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#99FFFFFF")),
                    0,
                    baseline.length,
                    0
                )
                setSpan(
                    TypefaceSpan("roboto"),
                    0,
                    baseline.length,
                    0
                )
                setSpan(
                    AbsoluteSizeSpan(12, true),
                    0,
                    baseline.length,
                    0
                )
            }
        } else {
            null
        }
    }

    val hasLocalizedFrequencies
        get() = slug == "rtl2" || slug == "fun_radio"

    /**
     * Gives "title\nbaseline" with the styled baseline, building that span twice, or just the
     * title when the baseline is blank.
     */
    val titleSpanned: CharSequence
        get() = if (buildBaselineSpan() != null) {
            TextUtils.concat(title, "\n", buildBaselineSpan())
        } else {
            title
        }

    val homeVerticalId
        get() = verticalIds["home"] ?: ""

    val explorerVerticalId
        get() = verticalIds["explorer"] ?: ""

    val isWebRadio
        get() = type is Type.WebRadio
}
