/*
 * Binds one astro card into a layout used when no sign is chosen. The card's picto selects the
 * sign image through AstroManager.getFullAstroImage, with an empty string passed when picto is
 * null.
 */
package com.jaltevo.app.vertical

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.network.model.BlockAstroServer
import com.google.android.material.imageview.ShapeableImageView

class AstroCardWithoutAstroViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val astroImageView: ShapeableImageView = view.findViewById(R.id.astroImageItemAstroWithoutAstroSign)
    private val titleView: AppCompatTextView = view.findViewById(R.id.titleContentItemAstroWithoutAstroSign)
    private val astroNameView: AppCompatTextView = view.findViewById(R.id.astroNameItemAstroWithoutAstroSign)
    private val dailyContentView: AppCompatTextView = view.findViewById(R.id.dailyContentItemAstroWithoutAstroSign)

    /**
     * Unlike AstroCardViewHolder, this bind sets no click handler and no read-more label, so the
     * card is display-only.
     */
    fun bind( astroItem: BlockAstroServer.BlockAstroCard) {
        // Set the astro image
        astroImageView.setImageResource(AstroManager.getFullAstroImage(astroItem.picto ?: ""))

        // Set the values to the different views
        titleView.text = astroItem.firstPart.orEmpty()
        // Null text fields become empty strings, so a recycled holder never keeps an earlier
        // card's text.
        astroNameView.text = astroItem.secondPart.orEmpty()
        dailyContentView.text = astroItem.content.orEmpty()
    }

}
