/*
 * Binds one astro card into a pager page: title, optional circular host picture, name, content, an
 * underlined read-more label and a click handler on the card. Whether the read-more label shows is
 * decided once per card. On the first bind, a one-shot layout listener checks whether the
 * content's last line is ellipsized and stores the answer on the card item. Later binds of the
 * same item reuse that stored flag and do not measure again.
 */
package com.jaltevo.app.vertical

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.network.model.BlockAstroServer
import com.google.android.material.imageview.ShapeableImageView

class AstroCardViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val titleView: AppCompatTextView = view.findViewById(R.id.titleItemAstro)
    private val hostImageView: ShapeableImageView = view.findViewById(R.id.hostImageItemAstro)
    private val hostNameView: AppCompatTextView = view.findViewById(R.id.hostNameItemAstro)
    private val dailyContentView: AppCompatTextView = view.findViewById(R.id.dailyContentItemAstro)
    private val readMoreView: AppCompatTextView = view.findViewById(R.id.readMoreTextViewItemAstro)
    private val cardView: View = view.findViewById(R.id.cardItemAstroConnected)

    companion object {
        // Start offset of the underline span, so the underline begins at the label's first
        // character.
        private const val defaultIndex = 0
    }

    fun bind(
        astroItem: BlockAstroServer.BlockAstroCard,
        astroSign: String,
        listenerAstroCardButton: (Block.Deeplink?, String?, String?) -> Unit?
    ) {
        // Set the values to the different views
        titleView.text = astroItem.firstPart.orEmpty()
        // When picto is null, no image is loaded and the image view is left as it is.
        astroItem.picto?.let {
            hostImageView.loadImg(it, circleCrop = true)
        }
        hostNameView.text = astroItem.secondPart.orEmpty()
        dailyContentView.text = astroItem.content.orEmpty()
        // Underline the whole "read more" label, falling back to the default label
        readMoreView.text = SpannableString.valueOf(astroItem.seeMoreLabel ?: "Lire la suite").apply {
            // The span ends at the label's length, or at 13 when seeMoreLabel is null; 13 is the
            // length of the fallback "Lire la suite", so the whole visible label is underlined
            // either way.
            setSpan(UnderlineSpan(), defaultIndex, astroItem.seeMoreLabel?.length ?: 13, 0)
        }

        // A null flag means this card has not been measured yet; layout must finish before the
        // ellipsis can be read.
        if (astroItem.isReadMoreButtonVisible == null) {
            dailyContentView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    // Remove listener to avoid repeated calls to the this method
                    dailyContentView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Check if the text needs to be truncated
                    val lines = dailyContentView.layout.lineCount
                    // A positive ellipsis count on the last line means the content was cut short,
                    // so the read-more label is shown. Caching the result on astroItem lets a
                    // rebound holder skip this listener.
                    if (dailyContentView.layout.getEllipsisCount(lines - 1) > 0) {
                        astroItem.isReadMoreButtonVisible = true
                        readMoreView.visible()
                    } else {
                        astroItem.isReadMoreButtonVisible = false
                        readMoreView.invisible()
                    }
                }
            })
        } else {
            // The flag is already known here from an earlier measurement of this card.
            readMoreView.visibleIf(astroItem.isReadMoreButtonVisible ?: false)
        }

        // Set click listener on the card view to call the listener callback
        cardView.setOnClickListener {
            // The deeplink is converted with toMobile only when present. The callback gets the
            // card's firstPart and the sign name passed to bind.
            listenerAstroCardButton(astroItem.deeplink?.toMobile(), astroItem.firstPart, astroSign)
        }
    }
}
