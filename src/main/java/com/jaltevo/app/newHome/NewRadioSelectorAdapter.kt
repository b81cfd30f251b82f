/*
 * Binds a looping strip of radio logos. The 1000 item slots map onto the display list by
 * remainder. Each holder shows the home tab's logo over either a solid oval in the tab's colour or
 * a background image. When a display has no home tab, the recycled holder's views are left
 * unchanged.
 */
package com.jaltevo.app.newHome

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.HomeTab
import com.jaltevo.app.mobile.VerticaleDisplay

class NewRadioSelectorAdapter(
    private val radioTabList: List<VerticaleDisplay>): RecyclerView.Adapter<NewRadioSelectorAdapter.NewRadioSelectorViewHolder>() {
    class NewRadioSelectorViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val backgroundView: ImageView = itemView.findViewById(R.id.backgroundRadioSelector)
        val logoView: ImageView = itemView.findViewById(R.id.imageRadioSelector)

        fun bind(homeTab: HomeTab, position: Int) {
            logoView.loadImg(homeTab.logo ?: "")

            if (homeTab.logoBackground == null) {
                val background = GradientDrawable()
                background.shape = GradientDrawable.OVAL
                // Color.parseColor throws IllegalArgumentException if colorBackgroundLogo is not a
                // colour string it can parse.
                background.setColor(Color.parseColor(homeTab.colorBackgroundLogo))

                backgroundView.background = background
            } else {
                // Clears any oval left by an earlier bind of this recycled holder before the image
                // loads.
                backgroundView.background = null
                backgroundView.loadImg(homeTab.logoBackground)
            }

            // The background starts hidden. The tag keeps the raw adapter position, such as 7
            // rather than 1 when there are three displays.
            backgroundView.alpha = 0f
            itemView.tag = position
        }
    }

    override fun getItemCount(): Int = 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewRadioSelectorViewHolder {
        return NewRadioSelectorViewHolder(parent.inflate(R.layout.item_radio_selector))
    }

    override fun onBindViewHolder(holder: NewRadioSelectorViewHolder, position: Int) {
        val display = radioTabList[position.rem(radioTabList.size)]
        display.homeTab?.let{ holder.bind(it, position) }
    }
}
