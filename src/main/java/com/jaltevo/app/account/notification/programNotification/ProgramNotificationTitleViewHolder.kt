/*
 * Binds the header row for lists on several account screens, picking its title from the class name
 * of the screen it is shown on. The notification-handling screen also hides the title when
 * notifications are off and sets an equal margin below it. Every bind ends by dimming or restoring
 * the whole row according to the activated flag.
 */
package com.jaltevo.app.account.notification.programNotification

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.communication.CommunicationFragment
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.extension.gone

class ProgramNotificationTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView: AppCompatTextView = view.findViewById(R.id.listTitle)

    /**
     * Class names are compared as strings; a name matching none of the four screens keeps the
     * layout's own text but still gets the alpha change.
     */
    fun bind(fragmentClassName: String, activated: Boolean) {
        if (fragmentClassName == ProgramNotificationFragment::class.java.name)
            titleView.setText(R.string.program_notification_list_title)
        else if (fragmentClassName == HandleNotificationFragment::class.java.name) {
            if (!activated) titleView.gone() else titleView.visibility = View.VISIBLE
            titleView.setText(R.string.handleNotificationTitle)
            (titleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Copies the top margin below the title so the spacing on both sides is equal.
                bottomMargin = topMargin
                titleView.layoutParams = this
            }
        } else if (fragmentClassName == CommunicationFragment::class.java.name) {
            titleView.setText(R.string.fragment_communication_subtitle)
        } else if (fragmentClassName == InterestFragment::class.java.name) {
            titleView.setText(R.string.fragment_interest_subtitle)
        }
        setNotificationEnabled(activated)
    }

    fun setNotificationEnabled(isEnabled: Boolean) {
        // Disabled rows are drawn at 30% opacity, enabled rows fully opaque.
        itemView.alpha = if (isEnabled) 1F else .3F
    }
}
