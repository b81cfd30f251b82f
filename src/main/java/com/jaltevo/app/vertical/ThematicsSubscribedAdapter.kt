/*
 * Drives a RecyclerView of subscribed Thematic entries, where the checked state lives on the
 * Thematic objects themselves and the adapter changes it in place. A full bind sets image, name,
 * border stroke and colors, and wires the click callback. When onSelectThematicSubscribed changes
 * the selection, it posts ToggleThematicSubscribed payloads. The payload bind path then only
 * re-applies colors through handleToggle and leaves the rest of the row as it was.
 */
package com.jaltevo.app.vertical

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Thematic
import com.google.android.material.imageview.ShapeableImageView

class ThematicsSubscribedAdapter(
    val thematicsSubscribedList: List<Thematic>,
    var onClickThematic: ((Thematic, Int) -> Unit)? = null
) : RecyclerView.Adapter<ThematicsSubscribedAdapter.ThematicSubscribedViewHolder>() {

    /**
     * The holder keeps the click callback it was built with, so it never sees a later reassignment
     * of the adapter's onClickThematic.
     */
    class ThematicSubscribedViewHolder(view: View, val onClickThematic: ((Thematic, Int) -> Unit)? = null) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        fun bind(thematic: Thematic) {

            // The image is either loaded or explicitly cleared, so a recycled row never keeps the
            // picture of the thematic it showed before.
            thematic.image?.let { image ->
                itemView.findViewById<ShapeableImageView>(R.id.thematicSubscribedImage)
                    .loadImg(image)
            }
            if (thematic.image == null)
                itemView.findViewById<ShapeableImageView>(R.id.thematicSubscribedImage)
                    .setImageDrawable(null)
            itemView.findViewById<AppCompatTextView>(R.id.thematicSubscribedName).text =
                thematic.name

            thematic.theme?.let {
                itemView.findViewById<ShapeableImageView>(R.id.thematicSubscribedBorderImage)
                    .strokeColor =
                    ColorStateList.valueOf(it.strokeColor)

            }

            handleToggle(thematic)

            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after items move.
            itemView.setOnClickListener {
                onClickThematic?.invoke(thematic, absoluteAdapterPosition)
            }


        }

        /**
         * A checked thematic takes its theme's text and background colors, and an unchecked one
         * gets white text on a transparent background. With a null theme, neither branch changes
         * anything.
         */
        fun handleToggle(thematic: Thematic) {
            if (thematic.isChecked) {
                thematic.theme?.apply {
                    itemView.findViewById<AppCompatTextView>(R.id.thematicSubscribedName)
                        .setTextColor(textColor)
                }

                thematic.theme?.apply {
                    itemView.findViewById<ShapeableImageView>(R.id.thematicSubscribedBorderImage)
                        .setBackgroundColor(bgColor)
                }

            } else {
                thematic.theme?.apply {
                    itemView.findViewById<AppCompatTextView>(R.id.thematicSubscribedName)
                        .setTextColor(Color.WHITE)
                }

                thematic.theme?.apply {
                    itemView.findViewById<ShapeableImageView>(R.id.thematicSubscribedBorderImage)
                        .setBackgroundColor(Color.TRANSPARENT)

                }
            }

        }
    }

    // Unchecks the currently checked thematics, then checks the selected one.
    fun onSelectThematicSubscribed(selectedThematic: Thematic) {
        // Selecting an already checked thematic does nothing, so tapping the current selection
        // never clears it.
        if (!selectedThematic.isChecked) {
            // Every checked entry is cleared, not just the first one. Example: with items 0 and 1
            // checked and item 2 selected, rows 0 and 1 get unchecked and notified, then row 2 is
            // toggled and notified.
            thematicsSubscribedList.forEachIndexed { index, thematic ->
                if (thematic.isChecked) {
                    thematic.isChecked = false
                    notifyItemChanged(index, Change.ToggleThematicSubscribed(thematic))
                }
            }

            selectedThematic.toggle()
            // The row is found with indexOf, which returns the first element equal to
            // selectedThematic.
            notifyItemChanged(
                thematicsSubscribedList.indexOf(selectedThematic),
                Change.ToggleThematicSubscribed(selectedThematic)
            )
        }

    }


    /**
     * Each holder receives the callback assigned at creation time, so setting onClickThematic
     * later only reaches holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThematicSubscribedViewHolder(
            parent.inflate(R.layout.item_thematic_subscribed_home),
            onClickThematic
        )

    override fun onBindViewHolder(holder: ThematicSubscribedViewHolder, position: Int) {
        holder.bind(thematicsSubscribedList[position])
    }

    override fun onBindViewHolder(
        holder: ThematicSubscribedViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // With no payloads, the super call falls back to the full two-argument bind.
        if (payloads.isNullOrEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else {
            // Only Change payloads are handled, and only ToggleThematicSubscribed acts. It
            // recolors the row from the thematic carried in the payload.
            payloads
                .filterIsInstance<Change>()
                .forEach {
                    when (it) {
                        is Change.ToggleThematicSubscribed -> {
                            holder.handleToggle(it.thematic)
                        }
                        else -> {}
                    }
                }

        }

    }

    override fun getItemCount() = thematicsSubscribedList.size
}
