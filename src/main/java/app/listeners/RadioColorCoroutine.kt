/*
 * Tints a medium replay row's read icon and text with the logo background color of the radio whose
 * slug equals the replay's radio id; with no match or no color, nothing changes.
 */
package app.listeners

import android.content.res.ColorStateList
import com.jaltevo.app.detail.program.viewholder.MediumSydaZoViewHolder
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Replay

suspend fun applyRadioColor(replay: Replay, holder: MediumSydaZoViewHolder){
    val radio = ScheduleManager.getRadioList().firstOrNull { it.slug == replay.radioId }
    val colorNumber = radio?.backgroundLogoColor
    colorNumber?.let { color ->
        holder.readIcon.imageTintList = ColorStateList.valueOf(color)
        holder.readText.setTextColor(color)
    }
}
