/*
 * Shows a selectable list of favorite contents in a RecyclerView and reports which ones are
 * checked. Each row gets its item through a full bind. A change to the checked state is pushed as
 * an IsChecked payload, so only the overlay and check mark are redrawn. Rows report taps through
 * the delegate captured when each holder is created. The isChecked flags on the items in
 * currentList are the shared state that the counting and id methods read back.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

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
import com.google.android.material.imageview.ShapeableImageView

class FavoriteContentAdapter :
    ListAdapter<FavoriteContentRegistration, FavoriteContentAdapter.FavoriteContentViewHolder>(FavoriteContentAdapter.DiffUtilCallback()) {
    /**
     * Copied into each holder in onCreateViewHolder, so it must be set before the list first
     * creates rows; holders created earlier keep the value they got.
     */
    var delegate: FavoriteContentAdapterDelegate? = null

    fun countCheckedItems(): Int =
        currentList.count { favoriteContent -> favoriteContent.isChecked }

    /**
     * Collects the ids of checked items in list order; an empty or all-unchecked list gives an
     * empty list.
     */
    fun getContentsListChecked(): List<String> {
        val listIds = mutableListOf<String>()
        currentList.forEach { favoriteContent ->
            if (favoriteContent.isChecked) {
                listIds.add(favoriteContent.id)
            }
        }
        return listIds
    }

    /**
     * Only redraws the row and does not change isChecked, so the flag must already be updated on
     * the item. The row is found with indexOf, which relies on equals, so the argument has to
     * equal an entry of currentList.
     */
    fun selectItem(favoriteContent: FavoriteContentRegistration) {
        val position = currentList.indexOf(favoriteContent)
        notifyItemChanged(position, PayloadType.IsChecked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteContentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context).inflate(
            R.layout.item_favorite_content,
            parent,
            false
        )
        return FavoriteContentViewHolder(view = layoutInflater, delegate = delegate)
    }

    override fun onBindViewHolder(holder: FavoriteContentViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }

    /**
     * With no payloads the call goes through super to the full bind above. With payloads only the
     * check overlay is updated, so the image is not loaded again.
     */
    override fun onBindViewHolder(
        holder: FavoriteContentViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.filterIsInstance<PayloadType>().forEach { payLoad ->
                when (payLoad) {
                    PayloadType.IsChecked -> holder.bindFavoriteState(getItem(position).isChecked)
                }
            }
        }
    }

    class FavoriteContentViewHolder(
        view: View,
        val delegate: FavoriteContentAdapterDelegate?
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val VIEW_TYPE_DEFAULT = 0
        }

        fun onBind(favoriteContent: FavoriteContentRegistration) {
            itemView.findViewById<ShapeableImageView>(R.id.favoriteContentImage).loadImg(
                favoriteContent.image
            )
            itemView.findViewById<AppCompatTextView>(R.id.programName).text =
                favoriteContent.programName
            // Drops the first and last characters of the string form; for a value printed as "[A,
            // B]" this leaves "A, B".
            itemView.findViewById<AppCompatTextView>(R.id.hostName).text =
                favoriteContent.hostsName.toString().drop(1).dropLast(1)
            bindFavoriteState(favoriteContent.isChecked)
            // Replaced on every full bind so the tap reports the item currently shown; a
            // payload-only bind keeps the previous listener. The shared dispatcher also has the
            // delegate count the checked rows.
            itemView.setOnClickListener(ClickDispatcher(7, this, favoriteContent))
        }

        /**
         * Shows or hides the dim overlay and the check mark together.
         */
        fun bindFavoriteState(isChecked: Boolean) {
            if (isChecked) {
                itemView.findViewById<ShapeableImageView>(R.id.opacityView).visible()
                itemView.findViewById<AppCompatImageView>(R.id.checkedImage).visible()
            } else {
                itemView.findViewById<ShapeableImageView>(R.id.opacityView).invisible()
                itemView.findViewById<AppCompatImageView>(R.id.checkedImage).invisible()
            }
        }
    }

    class DiffUtilCallback() :
        DiffUtil.ItemCallback<FavoriteContentRegistration>() {
        /**
         * Rows are matched by program name, so two items with the same name count as the same row.
         */
        override fun areItemsTheSame(
            oldItem: FavoriteContentRegistration,
            newItem: FavoriteContentRegistration
        ): Boolean =
            oldItem.programName == newItem.programName

        override fun areContentsTheSame(
            oldItem: FavoriteContentRegistration,
            newItem: FavoriteContentRegistration
        ): Boolean =
            oldItem == newItem
    }

    enum class PayloadType {
        IsChecked,
    }
}
