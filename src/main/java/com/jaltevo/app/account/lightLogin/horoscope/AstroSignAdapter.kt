package com.jaltevo.app.account.lightLogin.horoscope

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroSign
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.visible
import com.google.android.material.imageview.ShapeableImageView

/**
 * Single-selection list. Checked state lives in the AstroSign items themselves, not in the
 * adapter.
 */
class AstroSignAdapter : ListAdapter<AstroSign, AstroSignAdapter.AstroSignViewHolder>(DiffUtilCallback()) {

    var delegate: AstroSignAdapterDelegate? = null

    fun selectItem(astroSign: AstroSign) {
        // Tapping the already checked sign does nothing, so a selection can be moved but never
        // cleared here.
        if (!astroSign.isChecked) {
            // Disabled the previous checked item
            currentList.forEachIndexed { index, sign ->
                if (sign.isChecked) {
                    // The flag is changed in place on the listed objects, so a diff would see no
                    // change. That is why each affected row is refreshed by hand.
                    sign.isChecked = false
                    notifyItemChanged(index)
                }
            }

            // Enabled the current item
            astroSign.isChecked = true
            notifyItemChanged(currentList.indexOf(astroSign))
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [androidx.recyclerview.widget.RecyclerView.ViewHolder.itemView] to reflect the item at the given
     * position.
     */
    override fun onBindViewHolder(holder: AstroSignViewHolder, position: Int) {
        val astroSign = getItem(position)
        holder.onBind(astroSign)
    }

    /**
     * Called when RecyclerView needs a new [androidx.recyclerview.widget.RecyclerView.ViewHolder] of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AstroSignViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_astro_sign, parent, false)
        // The delegate is captured when the holder is created, so it must be set before the list
        // is first shown. Setting it later leaves existing rows calling the old value.
        return AstroSignViewHolder(view, delegate)
    }

    // class ViewHolder declaration
    class AstroSignViewHolder(view: View, val delegate: AstroSignAdapterDelegate?) : RecyclerView.ViewHolder(view) {

        fun onBind(astroSign: AstroSign) {
            val view = itemView

            // AstroSign image
            view.findViewById<ShapeableImageView>(R.id.astroSignImage).setImageResource(astroSign.icon)

            // AstroSign border image color
            view.findViewById<ShapeableImageView>(R.id.astroSignBorderImage).setColorFilter(astroSign.color)

            // AstroSign name
            view.findViewById<AppCompatTextView>(R.id.astroSignName).text = astroSign.name

            // Both branches set every state-dependent view because holders are recycled. Dropping
            // one would leave the previous row's look.
            if (astroSign.isChecked) {
                view.findViewById<ShapeableImageView>(R.id.astroSignImage).setColorFilter(view.resources.color(R.color.white))
                view.findViewById<ShapeableImageView>(R.id.astroSignBorderImage).setBackgroundColor(astroSign.color)
                view.findViewById<AppCompatImageView>(R.id.checkedImage).visible()
            } else {
                view.findViewById<ShapeableImageView>(R.id.astroSignImage).setColorFilter(astroSign.color)
                view.findViewById<ShapeableImageView>(R.id.astroSignBorderImage).setBackgroundColor(view.resources.color(R.color.transparent))
                view.findViewById<AppCompatImageView>(R.id.checkedImage).invisible()
            }

            // The listener is reassigned on every bind so it captures the item now shown, not the
            // holder's earlier item.
            itemView.setOnClickListener {
                delegate?.didSelectItem(astroSign)
            }
        }

        companion object {
            const val defaultViewType = 0
        }
    }

    // class DiffUtilCallback
    class DiffUtilCallback : DiffUtil.ItemCallback<AstroSign>() {

        /**
         * Called to check whether two objects represent the same item. For example, if your items
         * have unique ids, this method should check their id equality.
         */
        override fun areItemsTheSame(oldItem: AstroSign, newItem: AstroSign) = oldItem == newItem

        /**
         * Called to check whether two items have the same data. This information is used to detect
         * if the contents of an item have changed.
         */
        override fun areContentsTheSame(oldItem: AstroSign, newItem: AstroSign) = oldItem.isChecked == newItem.isChecked

    }
}
