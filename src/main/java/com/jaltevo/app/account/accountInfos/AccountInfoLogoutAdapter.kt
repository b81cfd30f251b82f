/*
 * Feeds a fixed set of account-info pages into a RecyclerView, taking the image, title and detail
 * resources at the same index from the holder's companion arrays.
 */
package com.jaltevo.app.account.accountInfos

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadSrc

class AccountInfoLogoutAdapter : RecyclerView.Adapter<AccountInfoLogoutViewHolder>(){
    /**
     * The item count comes from `imageArray` alone, so `titleArray` and `detailsArray` need at
     * least as many entries or binding throws an index error.
     */
    override fun getItemCount() = AccountInfoLogoutViewHolder.imageArray.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountInfoLogoutViewHolder {
        return AccountInfoLogoutViewHolder(parent.inflate(R.layout.account_infos_viewholder))
    }


    override fun onBindViewHolder(holder: AccountInfoLogoutViewHolder, position: Int) {
        holder.image.loadSrc(AccountInfoLogoutViewHolder.imageArray[position], 0, 0, false, true)
        holder.title.setText(AccountInfoLogoutViewHolder.titleArray[position])
        holder.detail.setText(AccountInfoLogoutViewHolder.detailsArray[position])
    }
}
