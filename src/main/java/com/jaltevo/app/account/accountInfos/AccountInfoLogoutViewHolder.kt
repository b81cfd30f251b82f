/*
 * Holds the views of one account-info page, plus companion arrays of drawable and string resource
 * ids shared by every holder and indexed by page position.
 */
package com.jaltevo.app.account.accountInfos

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class AccountInfoLogoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * These arrays are parallel: index n in each one describes page n, so adding a page means
         * adding an entry to all of them.
         */
        val imageArray = arrayOf(
            R.drawable.account_infos_image_1,
            R.drawable.account_infos_image_2,
            R.drawable.account_infos_image_3,
            R.drawable.account_infos_image_4,
            R.drawable.account_infos_image_5,
        )

        /**
         * Also five entries long, so it lines up with the other arrays by position.
         */
        val backgroundArray = arrayOf(
            R.drawable.background_disconnected_1,
            R.drawable.background_disconnected_2,
            R.drawable.background_disconnected_3,
            R.drawable.background_disconnected_4,
            R.drawable.background_disconnected_5,
        )

        val titleArray = arrayOf(
            R.string.accountInfosTitle1,
            R.string.accountInfosTitle2,
            R.string.accountInfosTitle3,
            R.string.accountInfosTitle4,
            R.string.accountInfosTitle5,
        )

        val detailsArray = arrayOf(
            R.string.accountInfosDetails1,
            R.string.accountInfosDetails2,
            R.string.accountInfosDetails3,
            R.string.accountInfosDetails4,
            R.string.accountInfosDetails5,
        )
    }
    /**
     * Looked up once when the holder is built, so `account_infos_viewholder` must contain all
     * three ids, or the non-null properties throw at construction.
     */
    val image: ImageView = view.findViewById(R.id.accountInfosImage)
    val title: TextView = view.findViewById(R.id.accountInfosTitle)
    val detail: TextView = view.findViewById(R.id.accountInfosDetails)

}
