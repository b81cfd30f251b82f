/*
 * Binds a newsletter block to a list row: the background image and mask opacity, the titles, the
 * card and layout colors, and a subscription switch. The views are looked up once, when the holder
 * is built, from two resource sets. bind runs for each item shown and resets the values a previous
 * item left on a recycled row. It also installs the switch listener that reports taps back to the
 * caller.
 */
package com.jaltevo.app.vertical

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.extension.loadImg
import com.google.android.material.card.MaterialCardView
import com.tapptic.rtl2.R
import com.jaltevo.app.R as PRIVATE_R

class NewsletterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val switchCard: ConstraintLayout = view.findViewById(PRIVATE_R.id.switchCard)
    val parentLayout: ConstraintLayout = view.findViewById(PRIVATE_R.id.parentFragmentSpecialInsertVerticale)
    val titleView: TextView = view.findViewById(R.id.tvTitle)
    val supTitleView: TextView = view.findViewById(PRIVATE_R.id.tvSupTitle)
    val switchTitleView: TextView = view.findViewById(PRIVATE_R.id.tvSwitchTitle)
    val switchDescView: TextView = view.findViewById(PRIVATE_R.id.tvSwitchDesc)
    val switchCardContainer: MaterialCardView = view.findViewById(PRIVATE_R.id.switchCardContainer)

    val backgroundImageView: ImageView = view.findViewById(PRIVATE_R.id.ivBackground)
    val maskView: View = view.findViewById(PRIVATE_R.id.mask)
    val switchButton: SwitchCompat = view.findViewById(PRIVATE_R.id.switchButton)

    fun bind(
        viewItem: NewsletterVerticalViewItem,
        listener: (status: String, isChecked: Boolean) -> Unit
    ) {
        val block = viewItem.block

        // background image and opacity
        val url = block.bgImage
        if (url != null) {
            backgroundImageView.loadImg(url)
            maskView.alpha = block.bgOpacity
        } else {
            // Without a bgImage, the image and mask left from a previous block are cleared.
            backgroundImageView.setImageDrawable(null)
            maskView.alpha = 0f
        }
        titleView.text = block.title
        supTitleView.text = block.supTitle
        // A missing newsletter gives empty text instead of leaving the previous row's text in
        // place.
        switchDescView.text = block.newsletter?.description ?: ""
        switchTitleView.text = block.newsletter?.title ?: ""
        switchCardContainer.setCardBackgroundColor(block.backgroundCardColor)
        parentLayout.setBackgroundColor(block.backgroundColor)

        // The state is restored from the item before the listener is attached. Setting isChecked
        // in code does not fire an OnClickListener, so binding never reports a toggle.
        switchButton.isChecked = viewItem.isActivated
        // setOnClickListener replaces the previous row's listener, so a tap updates only the item
        // bound now. Writing isActivated back lets a later rebind, after scrolling, show the
        // user's choice. The listener receives the newsletter title, or an empty string when there
        // is no newsletter, and the new checked state.
        switchButton.setOnClickListener {
            viewItem.isActivated = switchButton.isChecked
            listener(block.newsletter?.title ?: "", switchButton.isChecked)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
