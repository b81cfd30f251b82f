/*
 * Binds the astro block of the vertical feed: sign name, sign image, date, and a horizontal
 * ViewPager2 of the block's cards with a dot indicator. Every view lookup is nullable, so each
 * step is skipped when the inflated layout lacks that view. The nested AstroCardAdapter passes
 * each card, the sign name and the click callback to an AstroCardViewHolder, so taps on any card
 * reach the listener given to bind. The dot indicator is reported as the bottom view for the
 * padding logic of AstroGenericViewHolder.
 */
package com.jaltevo.app.vertical

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.network.model.BlockAstroServer
import com.google.android.material.imageview.ShapeableImageView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class AstroViewHolder(
    view: View
) : AstroGenericViewHolder(view) {

    /**
     * Nullable types let the same holder work with layouts that omit some of these views.
     */
    private val astroNameView: AppCompatTextView? = view.findViewById(R.id.astroNameItemAstroVerticale)
    private val astroImageView: ShapeableImageView? = view.findViewById(R.id.astroImageItemAstroVerticale)
    private val dateView: AppCompatTextView? = view.findViewById(R.id.dateItemAstroVerticale)
    private val viewPager: ViewPager2? = view.findViewById(R.id.viewPagerItemAstroVerticale)
    private val dotsIndicator: DotsIndicator? = view.findViewById(R.id.dotsIndicatorItemAstroVerticale)
    private val settingsButton: AppCompatImageButton? =
        view.findViewById(R.id.settingsButtonItemAstroVerticale)

    fun bind(
        viewItem: AstroViewItem,
        listenerAstroCardButton: (Block.Deeplink?, String?, String?) -> Unit?
    ) {
        // Set the values to the different views
        astroNameView?.text = viewItem.astroName
        astroImageView?.setImageResource(AstroManager.getFullAstroImage(viewItem.astroImage))
        dateView?.text = viewItem.date

        // Set the view pager images
        viewPager?.apply {
            // Keeps one page on each side laid out, so neighbouring cards are ready while swiping.
            offscreenPageLimit = 1
            clipToPadding = false
            clipChildren = false
            // The padding is 80 raw pixels on each side. With clipping turned off, the previous
            // and next cards peek into those margins.
            setPadding(80, 0, 80, 0)
            // Adds a 30 pixel gap between adjacent pages.
            setPageTransformer(MarginPageTransformer(30))
            // A new adapter is made on every bind, so a recycled holder shows only the current
            // item's cards.
            adapter =
                AstroCardAdapter(
                    viewItem.cards,
                    viewItem.astroName,
                    listenerAstroCardButton
                )
        }

        // Set the dot indicator on the view pager
        viewPager?.let { dotsIndicator?.setViewPager2(it) }

        // Set the listener on the settings button
        settingsButton?.setOnClickListener { }
    }

    /**
     * setInternalBottomPadding casts this view's layoutParams to ConstraintLayout.LayoutParams, so
     * the indicator must sit directly in a ConstraintLayout.
     */
    override fun getBottomLastView(): View? {
        return dotsIndicator
    }

    /**
     * Feeds the pager one AstroCardViewHolder per card and gives each the same sign name and
     * callback.
     */
    class AstroCardAdapter(
        private val cards: List<BlockAstroServer.BlockAstroCard>,
        private val astroSign: String,
        private val listenerAstroCardButton: (Block.Deeplink?, String?, String?) -> Unit?
    ) : RecyclerView.Adapter<AstroCardViewHolder>() {

        override fun onBindViewHolder(
            holder: AstroCardViewHolder,
            position: Int
        ) {
            holder.bind(
                cards[position],
                astroSign,
                listenerAstroCardButton
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AstroCardViewHolder {
            // Inflate the layout
            return AstroCardViewHolder(parent.inflate(R.layout.item_astro))
        }

        override fun getItemCount(): Int {
            return cards.size
        }
    }
}
