/*
 * Binds radio logo bubbles into a RecyclerView that reports a fixed 1000 items and wraps the radio
 * list by position modulo its size. Each holder draws an oval tinted background and loads the logo
 * image, then hands the raw adapter position to the click listener.
 */
package com.jaltevo.app.radioList

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio

class RadioSelectorAdapter(
    private val dataList: List<Radio>,
    private val clickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<RadioSelectorAdapter.RadioSelectorViewHolder>() {

    override fun onBindViewHolder(holder: RadioSelectorViewHolder, position: Int) {
        with(holder) {
            bind(
                radio = dataList[position % dataList.size],
                position = position, listener = clickListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioSelectorViewHolder =
        RadioSelectorViewHolder(
            view = parent.inflate(R.layout.item_radio_selector)
        )

    /**
     * The count does not depend on dataList. Positions past its size reuse radios through the
     * modulo in onBindViewHolder.
     */
    override fun getItemCount(): Int = 1000

    class RadioSelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        private val backgroundView: ImageView = itemView.findViewById(R.id.backgroundRadioSelector)

        private val logoView: ImageView = itemView.findViewById(R.id.imageRadioSelector)

        fun bind(radio: Radio, position: Int, listener: (position: Int) -> Unit) {
            // Loads only a logo-type image whose URL is not blank. Otherwise the previously bound
            // image stays in the recycled view.
            radio.imageList
                .find { it.type == ImageFlux.Type.Logo }
                ?.url
                ?.takeIf(String::isNotBlank)
                ?.run(logoView::loadImg)
            // A new oval drawable is built on each bind and filled with the radio's background
            // logo color.
            backgroundView.background = GradientDrawable().also {
                it.shape = GradientDrawable.OVAL
                it.setColor(radio.backgroundLogoColor)
            }

            // DEFAULT_POSITION is 0, so the background starts fully transparent on every bind.
            backgroundView.alpha = DEFAULT_POSITION.toFloat()
            // The listener and the tag receive the unwrapped position, which can exceed
            // dataList.size.
            itemView.setOnClickListener { listener(position) }
            itemView.tag = position
        }
    }
}
