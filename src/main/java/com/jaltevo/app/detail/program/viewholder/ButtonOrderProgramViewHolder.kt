/*
 * Shows a sort toggle row in a replay list. The label and the arrow's rotation follow the current
 * order, and tapping the row calls the listener passed to bind.
 */
package com.jaltevo.app.detail.program.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.detail.program.replay.SydaZoRepository

internal class ButtonOrderProgramViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    private val sortIcon = itemView.findViewById<ImageView>(R.id.imageSortReplay)
    private val sortText = itemView.findViewById<TextView>(R.id.textSortReplay)

    fun bind(state: SydaZoRepository.Order, clickButtonOrderListener: (() -> Unit)?) {

        when (state) {
            SydaZoRepository.Order.Ascending -> {
                sortText.text = itemView.context.getString(R.string.btnOlderOrderReplay)
                // Ascending flips the same icon by 180 degrees. Descending sets the rotation back
                // to 0, so a recycled row does not keep the flip.
                sortIcon.rotation = 180f
            }
            SydaZoRepository.Order.Descending -> {
                sortText.text = itemView.context.getString(R.string.btnNewerOrderReplay)
                sortIcon.rotation = 0f
            }
        }
        // The click handler is replaced on every bind, so a recycled row never fires a listener
        // from an earlier bind. A null listener makes the tap do nothing.
        itemView.setOnClickListener { clickButtonOrderListener?.invoke() }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
