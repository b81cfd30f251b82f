/*
 * Shows a fixed row of three radio logos from view_radio_selector and reports each tap as a radio
 * slug. addRadioList ties each image view to a hard-coded slug. For each given radio that matches
 * one of those views, it then loads the logo and tints the background, and it returns the same
 * view so calls can be chained.
 */
package com.jaltevo.app.explorer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio

class ExplorerRadioSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    companion object {
        const val defaultIndex = 0
    }

    init {
        View.inflate(context, R.layout.view_radio_selector, this)
    }

    fun addRadioList(
        radios: List<Radio>,
        selectorListener: (radioSlug: String) -> Unit
    ): ExplorerRadioSelector {
        // The listeners are attached to all three views whatever radios contains, so a tap still
        // reports its slug even if that radio was not passed in.
        with(findViewById<AppCompatImageView>(R.id.rtl_selector)) {
            setOnClickListener { selectorListener("rtl") }
        }

        with(findViewById<AppCompatImageView>(R.id.rtl2_selector)) {
            setOnClickListener { selectorListener("rtl2") }
        }

        with(findViewById<AppCompatImageView>(R.id.fun_selector)) {
            setOnClickListener { selectorListener("fun_radio") }
        }

        radios.forEach { radio ->
            val imageFlux = radio.imageList.find { it.type == ImageFlux.Type.Logo }?.url
            // Any other slug gets no view: for example, "other" yields null and is skipped for
            // both the logo and the background.
            val imageSelector = when (radio.slug) {
                "rtl" -> findViewById<AppCompatImageView>(R.id.rtl_selector)
                "rtl2" -> findViewById<AppCompatImageView>(R.id.rtl2_selector)
                "fun_radio" -> findViewById<AppCompatImageView>(R.id.fun_selector)
                else -> null
            }
            if (!imageFlux.isNullOrBlank() && imageFlux.isNotEmpty() && imageSelector != null) {
                imageSelector.loadImg(
                    imageFlux
                )
            }

            // mutate() gives this view its own drawable state, so tinting layer 1 does not
            // recolour the other selectors built from the same resource. If the resource is
            // missing or is not a RippleDrawable, the background is set to null.
            val drawable = context.drawable(R.drawable.radio_selector_item)?.mutate() as? RippleDrawable
            (drawable?.getDrawable(1) as? GradientDrawable)?.setColor(radio.backgroundLogoColor)
            imageSelector?.background = drawable
        }
        return this
    }
}
