/*
 * Tints this holder's read icon and text with the background logo colour of the radio whose slug
 * matches the replay's radioId, when both exist.
 */
package com.jaltevo.app.vertical

import android.content.res.ColorStateList
import com.jaltevo.app.manager.ScheduleManager

suspend fun VerticaleBlockAdapter.ReplayPodcastMediumViewHolder.ReplayTintCoroutine() {
    val radios = ScheduleManager.getRadioList()
    val radio = radios.firstOrNull {
        it.slug == replay?.radioId
    }
    radio?.backgroundLogoColor?.let {
        readIcon.imageTintList = ColorStateList.valueOf(it)
        readText.setTextColor(it)
    }
}
