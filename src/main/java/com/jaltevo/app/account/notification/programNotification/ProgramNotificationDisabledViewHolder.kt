/*
 * Holds the banner row shown while notifications are off. bind paints its title, detail and button
 * text white, tints the button background and routes button clicks to the given callback.
 */
package com.jaltevo.app.account.notification.programNotification

import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class ProgramNotificationDisabledViewHolder(
  val view: View
) : RecyclerView.ViewHolder(view) {

  val title: AppCompatTextView =
    view.findViewById(R.id.notification_off_title)
  val detail: AppCompatTextView =
    view.findViewById(R.id.notification_off_detail)
  val button: AppCompatTextView =
    view.findViewById(com.tapptic.rtl2.R.id.notification_off_button)

  fun bind(onClickListener: () -> Unit) {
    val color = view.context.getColor(R.color.white)
    title.setTextColor(color)
    detail.setTextColor(color)
    button.setTextColor(color)
    // Any background that is not a RippleDrawable yields null here and is left untinted.
    val ripple = button.background as? RippleDrawable
    ripple?.setTint(color)
    button.setOnClickListener { onClickListener() }
  }
}
