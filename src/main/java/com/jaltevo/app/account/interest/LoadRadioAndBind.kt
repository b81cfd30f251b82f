/*
 * Finds the radio whose slug matches and styles a header row from it. On the main thread it tints
 * the circle background with the radio's logo colour, loads its logo at size 32, and dims the row
 * when notifications are off.
 */
package com.jaltevo.app.account.interest

import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.ImageFlux

suspend fun loadRadioAndBind(slug: String, holder: InterestAdapter.HeaderViewHolder, isNotificationEnabled: Boolean) {
    // The lookup runs before switching to the main context. It returns null when no slug matches,
    // and then the background stays untinted and no logo loads.
    val radio = ScheduleManager.getRadioList().firstOrNull { it.slug == slug }

    withContextMain {
        val logo = holder.logo
        val drawableLogo =
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.circle_btn)

        if (radio != null) {
            drawableLogo?.setTint(radio.backgroundLogoColor)
        }
        logo.background = drawableLogo

        if (radio != null && radio.imageList != null) {
            radio.imageList.firstOrNull {
                it.type == ImageFlux.Type.Logo
            }?.url?.also { url ->
                logo.loadImg(url, 32)
            }
        }

        if (!isNotificationEnabled) {
            holder.itemView.alpha = 0.3f
        }
    }
}
