/*
 * Binds a section title row: the title text, optionally followed by an inline picture loaded with
 * Glide, its colours, an optional action button and the top padding. Views are recycled, so each
 * bind first clears the previous picture request. This means an image from an earlier bind cannot
 * land in this title.
 */
package com.jaltevo.app.vertical

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltevo.app.R
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.utils.CenteredImageSpan

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView = itemView.findViewById<AppCompatTextView>(R.id.titleVerticale)
    private val buttonView = itemView.findViewById<AppCompatImageButton>(
        R.id.buttonTitleVerticale
    )
    private var pictoTarget: CustomTarget<Drawable>? = null

    companion object {
        /**
         * bind compares position with NONE (0) to decide whether a web radio title gets extra top
         * padding.
         */
        const val NONE = 0
    }

    fun bind(
        blockType: VerticaleViewItem.BlockType?,
        titleColor: Int,
        title: String,
        backgroundColor: Int,
        buttonImage: Int?,
        buttonAction: VerticaleViewItem.ButtonAction?,
        listenerThematicButton: () -> Unit,
        picto: String? = null,
        position: Int,
        verticaleContext: VerticaleBlockAdapter.Context
    ) {
        titleView.run {
            Glide.with(context).clear(pictoTarget)
            pictoTarget = null
            // Turns each literal backslash followed by n in the title into a real line break, so
            // "A\\nB" shows as two lines.
            val correctedTitle = title.replace("\\n", "\n")

            if (picto != null) {
                val spannableBuilder = SpannableStringBuilder(correctedTitle)
                // The title without the picture is shown at once below. When the image arrives, it
                // is appended to the same builder and the text is set again.
                pictoTarget = Glide.with(context)
                    .load(picto)
                    .apply(RequestOptions().centerCrop())
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val imageSpan = CenteredImageSpan(
                                drawable = resource,
                                centerType = CenteredImageSpan.CenterType.LOWER_CASE_LETTER,
                                customHeight = 20,
                                customWidth = 26
                            )
                            // The no-break space keeps the picture on the same line as the last
                            // word. The image span then replaces the single plain space appended
                            // after it.
                            spannableBuilder.append("\u00A0").apply {
                                append(" ", imageSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            titleView.text = spannableBuilder
                        }

                        // No placeholder is shown when the request is cleared, and the title keeps
                        // whatever text it has.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                titleView.text = spannableBuilder
            } else {
                text = correctedTitle
            }
            setTextColor(titleColor)
        }
        itemView.setBackgroundColor(backgroundColor)

        buttonView.run {
            // With a null buttonImage the button is hidden. Any click listener set by an earlier
            // bind stays attached.
            buttonImage?.let {
                visible()
                setImageResource(it)
                // Only the thematic action triggers the callback
                setOnClickListener {
                    when (buttonAction) {
                        VerticaleViewItem.ButtonAction.Thematic -> listenerThematicButton()
                        else -> Unit
                    }
                }
            } ?: gone()
        }

        // Only a web radio grid or carousel title at position NONE gets top padding: 120 dp on the
        // home screen and 60 dp elsewhere. Every other case resets top and bottom padding to 0.
        // Recycled views need this reset because padding persists between binds.
        when (blockType) {
            VerticaleViewItem.BlockType.WebRadioGrid, VerticaleViewItem.BlockType.WebRadioCarousel -> {
                if (position == NONE) {
                    itemView.setPadding(
                        itemView.paddingLeft, if (verticaleContext == VerticaleBlockAdapter.Context.HOME)
                            itemView.context.dpToPx(120).toInt()
                        else itemView.context.dpToPx(60).toInt(), itemView.paddingRight, 0
                    )
                } else {
                    itemView.setPadding(
                        itemView.paddingLeft, 0, itemView.paddingRight, 0
                    )
                }

            }
            else -> itemView.setPadding(itemView.paddingLeft, 0, itemView.paddingRight, 0)
        }
    }
}
