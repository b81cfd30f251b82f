/*
 * Fills a header view holder's logo with the generic local drawable ic_com_other.
 */
package com.jaltevo.app.account.communication

import com.jaltevo.app.R
import com.jaltevo.app.extension.loadSrc

suspend fun loadHeaderLogoPlaceholder(holder: CommunicationAdapter.HeaderViewHolder) {
    holder.headerLogo.loadSrc(R.drawable.ic_com_other)
}
