/*
 * Supplies the rows of a radio spinner from radioList. getView and getDropDownView both reuse
 * convertView or inflate view_radio_selector_item, then fill the row through setRadioItem.
 * setRadioItem loads the logo and tints the row background with the radio's colour. The dropdown
 * variant also hides the drop icon and sets margins for each row.
 */
package com.jaltevo.app.explorer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio

/**
 * Passes 0 as the layout resource because both view methods inflate their own layout instead of
 * using ArrayAdapter's default.
 */
class RadioSelectorAdapter(context: Context, val radioList: List<Radio>) : ArrayAdapter<Radio>(
    context, 0, radioList.toTypedArray()
) {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: layoutInflater.inflate(R.layout.view_radio_selector_item, parent, false)
        getItem(position)?.let {
            setRadioItem(view, it, position, true)
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: layoutInflater.inflate(R.layout.view_radio_selector_item, parent, false)
        getItem(position)?.let {
            setRadioItem(view, it, position)
        }
        return view
    }

    fun setRadioItem(view: View, radio: Radio, position: Int, isDropDown: Boolean = false) {
        val imageFlux = radio.imageList.find { it.type == ImageFlux.Type.Logo }?.url
        val logoSelector = view.findViewById<ImageView>(R.id.radioSelectorItemImage)
        val selectorBackground = view.findViewById<View>(R.id.radioSelectorBackground)
        val selectorDropIc = view.findViewById<ImageView>(R.id.radioSelectorDropIc)
        if (isDropDown) {
            selectorDropIc.visibility = View.GONE
            // The first and last rows get 10.toPx on their outer edge and 5.toPx elsewhere. With
            // three radios, position 0 gets top 10 and bottom 5, and position 2 gets top 5 and
            // bottom 10. With a single radio, both margins are 10.
            val topPosition = if (position == 0) 10.toPx else 5.toPx
            val bottomPosition = if (position == radioList.lastIndex) 10.toPx else 5.toPx
            // The params are cast to ConstraintLayout.LayoutParams, which throws if the row uses
            // another parent layout; assigning them back applies the new margins.
            selectorBackground.layoutParams = (selectorBackground.layoutParams
                    as ConstraintLayout.LayoutParams)
                .apply {
                    setMargins(14.toPx, topPosition, 14.toPx, bottomPosition)
                }
        }
        // The logo is only loaded when the radio has a non-blank Logo url; otherwise a reused row
        // keeps whatever image it already showed.
        if (!imageFlux.isNullOrBlank() && imageFlux.isNotEmpty() && logoSelector != null) {
            logoSelector.loadImg(
                imageFlux
            )
        }

        // mutate() keeps the tint on layer 1 local to this row, so rows for different radios keep
        // their own colours.
        val drawable = context.drawable(R.drawable.radio_selector_item)?.mutate() as? RippleDrawable
        (drawable?.getDrawable(1) as? GradientDrawable)?.setColor(radio.backgroundLogoColor)
        selectorBackground?.background = drawable
    }
}
