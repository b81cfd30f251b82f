/*
 * Binds one program header row in a RecyclerView: a square image, the title, the people's names,
 * and the follow and notification states. The follow and notification listeners come in at
 * construction; the main-row listener is passed on each bind call. Notification state is read from
 * BatchManager by the content's revoId. setStateFollow and setNotificationButton are public, so a
 * caller can refresh either state without binding the row again.
 */
package com.jaltevo.app.detail.sound

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.kebabNotification.NotificationButton
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.custom.LikeButton
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.getFullName
import com.tapptic.rtl2.R.id as RtlIdRes

class ProgramButtonViewHolder(
    view: View,
    private val clickOnFollowContentListener: (() -> Unit)?,
    val clickOnNotificationListener: ((Content, NotificationSwitch.Type) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    private val headerImage: ImageView = itemView.findViewById(R.id.imageButtonHeaderDetailSound)
    private val titleView: TextView = itemView.findViewById(R.id.titleButtonHeaderDetailSound)
    private val descriptionView: TextView = itemView.findViewById(R.id.descriptionButtonHeaderDetailSound)
    private val followButton: LikeButton = itemView.findViewById(R.id.followButtonHeaderDetailSound)
    private val notificationButton: NotificationButton = itemView.findViewById(RtlIdRes.notificationButton)

    fun bind(
        viewItemProgramButton: ViewItemProgramButton,
        clickMainProgramListener: (Content, List<People>) -> Unit
    ) {

        // The first image of Square type is used; if there is none, or its url is blank,
        // headerImage is left as it was.
        val image = viewItemProgramButton.content.imageList.find { it.type == ImageFlux.Type.Square }?.url
        image?.let { if (it.isNotEmptyNorBlank()) headerImage.loadImg(it, 6) }

        titleView.text = viewItemProgramButton.content.title
        // getFullName joins the people's names with a single space.
        descriptionView.text = viewItemProgramButton.peopleList.getFullName(" ")

        // The listener is set again on every bind so that it captures the current item.
        itemView.setOnClickListener {
            clickMainProgramListener.invoke(viewItemProgramButton.content, viewItemProgramButton.peopleList)
        }

        setStateFollow(viewItemProgramButton.isFollowed)

        followButton.setOnClickListener {
            // The callback takes no arguments, so the caller must know which item it belongs to.
            clickOnFollowContentListener?.invoke()
        }

        val content = viewItemProgramButton.content
        val program: ProgramNotification? = BatchManager.getProgramNotification(content.revoId)
        // The row counts as subscribed if live or replay notifications are on; a program with no
        // record counts as not subscribed.
        val isSubscribed = program?.isLiveOn == true || program?.isReplayOn == true
        setNotificationButton(isSubscribed)
        notificationButton.setOnClickListener {
            // One click calls the listener once for each NotificationSwitch.Type value, each time
            // with the same content.
            NotificationSwitch.Type.values().forEach { type ->
                clickOnNotificationListener?.invoke(content, type)
            }
        }
    }

    fun setStateFollow(isFollowed: Boolean) {
        if (isFollowed) followButton.setFollowed() else followButton.setIsNotFollowed()
    }

    fun setNotificationButton(isEnabled : Boolean){
        notificationButton.setState(isEnabled)
    }

    companion object {
        private const val defaultValue = 0
    }
}
