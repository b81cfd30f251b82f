/*
 * Binds a vertical-list row that shows a host's name and circular photo, a paged strip of cards, a
 * title and a call-to-action button. bind fills the host views and the pager, then hands off to
 * setTitleAndButton. That method reads Session.user to choose between the item's sign-less title
 * and button pair and its default pair. A button click passes the chosen deeplink back to the
 * caller's listener.
 */
package com.jaltevo.app.vertical

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.isEmptyOrBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.setTheme
import com.jaltevo.app.mobile.Block
import com.google.android.material.imageview.ShapeableImageView

class AstroWithoutAstroSignViewHolder(
    view: View
) : AstroGenericViewHolder(view) {

    val titleView = view.findViewById<AppCompatTextView>(R.id.titleItemAstroWithoutAstroSignVerticale)
    val hostImageView = view.findViewById<ShapeableImageView>(R.id.hostImageItemAstroWithoutAstroSignVerticale)
    val hostNameView = view.findViewById<AppCompatTextView>(R.id.hostNameItemAstroWithoutAstroSignVerticale)
    val cardsPager = view.findViewById<ViewPager2>(R.id.viewPagerItemAstroWithoutAstroSignVerticale)
    val seeEverythingButton = view.findViewById<AppCompatButton>(R.id.seeEverythingButtonItemAstroWithoutAstroSignVerticale)

    override fun getBottomLastView(): View? = seeEverythingButton

    fun bind(
        astroWithoutAstroSignViewItem: AstroWithoutAstroSignViewItem,
        listenerAstroButton: (deeplink: Block.Deeplink) -> Unit
    ) {

        hostNameView?.text = astroWithoutAstroSignViewItem.hostName
        hostImageView?.loadImg(imageUrl = astroWithoutAstroSignViewItem.hostImage, circleCrop = true)

        cardsPager?.run {
            this.offscreenPageLimit = 1
            this.clipToPadding = false
            this.clipChildren = false
            // Padding of 80 px on each side, with clipping turned off above, lets the neighbouring
            // cards show at the edges of the current one, and MarginPageTransformer puts 30 px
            // between pages.
            this.setPadding(80, 0, 80, 0)
            this.setPageTransformer(MarginPageTransformer(30))
            // A new adapter is built on every bind, so a recycled holder shows the new item's
            // cards rather than the previous ones.
            this.adapter = AstroCardWithoutAstroSignAdapter(astroWithoutAstroSignViewItem.cards)
        }

        setTitleAndButton(astroWithoutAstroSignViewItem, listenerAstroButton)

    }

    fun setTitleAndButton(
        astroWithoutAstroSignViewItem: AstroWithoutAstroSignViewItem,
        listenerAstroButton: (Block.Deeplink) -> Unit
    ) {
        val currentUser = Session.user

        // A null profile or null sign makes the safe-call chain yield null, and null != false is
        // true, so a missing sign takes the same branch as a blank one.
        currentUser?.let { user ->

            if (user.profile?.astroSign?.isEmptyOrBlank() != false) {
                // l'utilisateur n'a pas encore choisit son signe
                titleView?.text = astroWithoutAstroSignViewItem.withoutSignTitle

                seeEverythingButton?.apply {
                    astroWithoutAstroSignViewItem.withoutSignButton?.let { setTheme(it.theme) }
                    // Falls back to "Voir plus" when the button or its title is null.
                    text = astroWithoutAstroSignViewItem.withoutSignButton?.title?.let {
                        it
                    } ?: "Voir plus"
                    // The deeplink is read at click time, and a null button or deeplink makes the
                    // click do nothing.
                    setOnClickListener {
                        astroWithoutAstroSignViewItem.withoutSignButton?.deeplink?.let { listenerAstroButton(it) }
                    }
                }
            }

        } ?: run {
            // Reached only when Session.user is null, because the let above ends in an if with no
            // else and so returns Unit, never null.
            titleView?.text = astroWithoutAstroSignViewItem.title

            seeEverythingButton?.apply {
                // Uses the same theme, label fallback and click handling as the sign-less branch,
                // but takes them from the item's default button.
                astroWithoutAstroSignViewItem.button?.let { setTheme(it.theme) }
                text = astroWithoutAstroSignViewItem.button?.title?.let {
                    it
                } ?: "Voir plus"
                setOnClickListener {
                    astroWithoutAstroSignViewItem.button?.deeplink?.let { listenerAstroButton(it) }
                }
            }
        }

    }

}
