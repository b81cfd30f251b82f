/*
 * Shows Thematic items as image-and-name rows, styled by each item's theme colours and its checked
 * state. ListAdapter diffs submitted lists through DiffUtilCallback, each holder is created with
 * the adapter's current delegate, and every bind restyles the row from the item's current fields.
 * Callers can count checked items or make one row redraw after changing that item.
 */
package com.jaltevo.app.account.lightLogin.thematic

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.jaltevo.app.R
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Thematic
import com.google.android.material.imageview.ShapeableImageView

class ThematicAdapter: ListAdapter<Thematic, ThematicAdapter.ThematicViewHolder>(ThematicAdapter.DiffUtilCallback()) {
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; a holder made
     * earlier keeps the value it was given, possibly null.
     */
    var delegate: ThematicAdapterDelegate? = null

    /**
     * Counts over the list last submitted; for example, 3 checked items out of 8 rows returns 3.
     */
    fun countIsCheckedItems(): Int {
        return currentList.count { it.isChecked }
    }

    /**
     * Only asks for the row whose item equals the argument to be rebound; its new look comes from
     * onBind reading that item's isChecked and theme.
     */
    fun selectItem(thematic: Thematic) {
        notifyItemChanged(currentList.indexOf(thematic))
    }

    override fun onBindViewHolder(holder: ThematicViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThematicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_thematic_registration, parent, false)
        return ThematicViewHolder(view, delegate)
    }

    class ThematicViewHolder(view: View, val delegate: ThematicAdapterDelegate?): RecyclerView.ViewHolder(view) {

        fun onBind(thematic: Thematic) {
            itemView.findViewById<ShapeableImageView>(R.id.thematicImage).apply {
                thematic.image?.let {
                    loadImg(it)
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.thematicName).text = thematic.name
            // The border stroke follows the theme whether or not the row is checked.
            thematic.theme?.let {
                val borderColor = it.strokeColor
                itemView.findViewById<ShapeableImageView>(R.id.thematicBorderImage).strokeColor = ColorStateList.valueOf(borderColor)
            }

            // Both branches set the overlay and check mark, so a recycled row drops the previous
            // item's checked look; text and background colours change only when the item has a
            // theme.
            if (thematic.isChecked) {
                thematic.theme?.let {
                    val textColor = it.textColor
                    itemView.findViewById<AppCompatTextView>(R.id.thematicName).setTextColor(textColor)
                }
                thematic.theme?.let {
                    val thematicBgColor = it.bgColor
                    itemView.findViewById<ShapeableImageView>(R.id.thematicBorderImage).setBackgroundColor(thematicBgColor)
                }
                itemView.findViewById<ShapeableImageView>(R.id.opacityView).visible()
                itemView.findViewById<AppCompatImageView>(R.id.checkedImage).visible()
            } else {
                // Unchecked rows use fixed white text and a transparent background rather than
                // theme colours.
                thematic.theme?.let {
                    it.textColor
                    val textColor = Color.WHITE
                    itemView.findViewById<AppCompatTextView>(R.id.thematicName).setTextColor(textColor)
                }
                thematic.theme?.let {
                    it.bgColor
                    val thematicBgTransparentColor = Color.TRANSPARENT
                    itemView.findViewById<ShapeableImageView>(R.id.thematicBorderImage).setBackgroundColor(thematicBgTransparentColor)
                }
                itemView.findViewById<ShapeableImageView>(R.id.opacityView).invisible()
                itemView.findViewById<AppCompatImageView>(R.id.checkedImage).invisible()
            }
            // Set again on every bind so a tap reports the Thematic now shown, not the one bound
            // first. The shared dispatcher also has the delegate count the checked rows.
            this.itemView.setOnClickListener(ClickDispatcher(10, this, thematic))
        }

        companion object {
            const val defaultValue = 0
        }
    }

    class DiffUtilCallback : DiffUtil.ItemCallback<Thematic>() {
        override fun areItemsTheSame(oldItem: Thematic, newItem: Thematic): Boolean {
            // Rows are matched by equality of the whole Thematic, so its equals decides which rows
            // carry over to a new list.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Thematic, newItem: Thematic): Boolean {
            // Only isChecked is compared, so a matched item whose other fields change while its
            // check state stays the same is not rebound.
            return oldItem.isChecked == newItem.isChecked
        }
    }
}
