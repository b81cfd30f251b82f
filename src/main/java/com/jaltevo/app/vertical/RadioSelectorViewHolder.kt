/*
 * Shows three fixed radio selector buttons and reports which one is tapped. bind attaches one
 * shared click handler to all three buttons. It then walks the radio list and, for each of the
 * three known slugs, loads the logo and builds a tinted background for the matching button. Radios
 * with any other slug are skipped.
 */
package com.jaltevo.app.vertical

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.custom.OnOneOffClickListener
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.tapptic.rtl2.R
import com.jaltevo.app.R as PRIVATE_R

class RadioSelectorViewHolder(val view: View, val listenerRadioSelector: ((status: String) -> Unit)?) : RecyclerView.ViewHolder(view) {
    val rtlSelectorView: AppCompatImageView = view.findViewById(R.id.rtl_selector)
    val rtl2SelectorView: AppCompatImageView = view.findViewById(R.id.rtl2_selector)
    val funSelectorView: AppCompatImageView = view.findViewById(R.id.fun_selector)

    /**
     * Maps the tapped view's id to a slug string. Any other id, or a null listener, produces no
     * call.
     */
    val onClick = object : OnOneOffClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
                R.id.rtl_selector -> {
                    listenerRadioSelector?.invoke("rtl")
                }
                R.id.rtl2_selector -> {
                    listenerRadioSelector?.invoke("rtl2")
                }
                R.id.fun_selector -> {
                    listenerRadioSelector?.invoke("fun_radio")
                }
            }
        }

    }

    fun bind(radios: List<Radio>) {
        rtlSelectorView.setOnClickListener(onClick)
        rtl2SelectorView.setOnClickListener(onClick)
        funSelectorView.setOnClickListener(onClick)

        // Each radio is matched to its button by slug, and if two radios share a slug, the later
        // one's logo and background win. For example, slug rtl2 with a Logo image url loads that
        // url into rtl2SelectorView without center crop.
        radios.forEach { radio ->
            if (radio.slug == "rtl" || radio.slug == "rtl2" || radio.slug == "fun_radio") {
                val imageUrl =
                    radio.imageList.firstOrNull { it.type == ImageFlux.Type.Logo }?.url
                val selector = when (radio.slug) {
                    "rtl" -> rtlSelectorView
                    "rtl2" -> rtl2SelectorView
                    "fun_radio" -> funSelectorView
                    else -> null
                }

                // A null or blank url skips loading, so the button keeps whatever image it already
                // shows.
                if (imageUrl?.isNotBlank() == true) {
                    selector?.loadImg(imageUrl, centerCrop = false)
                }

                // mutate gives this button its own drawable state, so the tint does not change
                // other views that use the same resource. The second layer is tinted only if it is
                // a GradientDrawable. If the resource is not a RippleDrawable, the button's
                // background is set to null.
                val background = view.context.drawable(PRIVATE_R.drawable.radio_selector_item)?.mutate() as? RippleDrawable
                (background?.getDrawable(1) as? GradientDrawable)?.setColor(radio.backgroundLogoColor)
                selector?.background = background
            }
        }
    }
}
