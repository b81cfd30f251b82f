/*
 * Shows account menu entries in a RecyclerView, each row displaying an icon, a name and a count.
 * Rows are bound from the list given at construction. A caller changes a count in place through
 * updateMyAccountInfoCount, which redraws only that row. An optional callback receives the entry
 * of a tapped row.
 */
package com.jaltevo.app.account.accountInfos

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadSrc
import com.google.android.material.imageview.ShapeableImageView

class MyAccountInfoAdapter(
     private val myAccountInfoList: List<MyAccountInfo>,
     private val onClickMyAccountInfo: ((myAccountInfo: MyAccountInfo) -> Unit)? = null
): RecyclerView.Adapter<MyAccountInfoAdapter.MyAccountInfoViewHolder>() {

    /**
     * The entry must be in the list. Its position is found by equality, which for these singleton
     * objects means identity.
     */
    fun updateMyAccountInfoCount(myAccountInfo: MyAccountInfo, count: Int) {
        val index = myAccountInfoList.indexOf(myAccountInfo)
        // The new count is written into the singleton itself, so every other holder of that object
        // sees the same value, not just this adapter.
        myAccountInfoList[index].count = count
        // Only the changed row is redrawn, leaving the other rows as they are.
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAccountInfoViewHolder {
        return MyAccountInfoViewHolder(
            parent.inflate(R.layout.item_my_account_info),
            onClickMyAccountInfo
        )
    }
    override fun onBindViewHolder(holder: MyAccountInfoViewHolder, position: Int) {
        holder.bind(myAccountInfoList[position])
    }

    override fun getItemCount(): Int = myAccountInfoList.size
    class MyAccountInfoViewHolder(
        view: View,
        val onClickMyAccountInfo: ((myAccountInfo: MyAccountInfo) -> Unit)? = null
    ): RecyclerView.ViewHolder(view) {
        fun bind(myAccountInfo: MyAccountInfo) {
            itemView.findViewById<ShapeableImageView>(R.id.myAccountInfoIcon).loadSrc(myAccountInfo.icon)
            itemView.findViewById<AppCompatTextView>(R.id.myAccountInfoName).text = myAccountInfo.name
            itemView.findViewById<AppCompatTextView>(R.id.myAccountInfoCount).text = myAccountInfo.count.toString()
            // With a null callback the row still takes taps but does nothing.
            itemView.setOnClickListener { onClickMyAccountInfo?.invoke(myAccountInfo) }
        }
        companion object {
            private const val initialIndex  = 0
        }
    }
}
