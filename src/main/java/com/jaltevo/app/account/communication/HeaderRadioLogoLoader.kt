/*
 * Gives a header holder's logo a circle_btn background tinted with the radio's logo color, then
 * loads the first Logo-type image URL, passing 32. A null radio leaves the circle untinted and
 * loads no image.
 */
package com.jaltevo.app.account.communication

import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio

suspend fun loadHeaderRadioLogo(holder: CommunicationAdapter.HeaderViewHolder, radio: Radio?) {
    val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.circle_btn)
    radio?.backgroundLogoColor?.let {
        drawable?.setTint(it)
    }
    holder.headerLogo.background = drawable
    radio?.imageList?.find { it.type == ImageFlux.Type.Logo }?.url?.let { url ->
        holder.headerLogo.loadImg(url, 32)
    }
}
