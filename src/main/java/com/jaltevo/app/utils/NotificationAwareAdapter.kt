/*
 * A base RecyclerView adapter that puts header rows before the subclass's data: a notification-off
 * banner and a title when activated is false, and only the title when it is true. Enum ordinals
 * double as header counts, 2 or 1, which the position helpers use to convert between adapter
 * positions and dataList indices. Subclasses supply the data and the header inputs, and must call
 * super in onCreateViewHolder and onBindViewHolder so header rows get created and bound. The child
 * type helpers map a subclass's own view types to ints placed after DATA.
 */
package com.jaltevo.app.utils

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationDisabledViewHolder
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationTitleViewHolder
import com.jaltevo.app.extension.inflate

abstract class NotificationAwareAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType(val root: Int = 2) {
        NotificationOff,
        MainTitle,
        DATA
    }

    /**
     * Cached so isParentViewType can index it without allocating a new array each call.
     */
    private val viewTypes = ViewType.values()

    abstract val dataList: List<T>
    abstract val onClickNotification: () -> Unit
    abstract val fragmentClassName: String
    abstract val activated: Boolean

    fun isParentHolder(holder: RecyclerView.ViewHolder): Boolean {
        return when(holder) {
            is ProgramNotificationDisabledViewHolder -> {
                true
            }
            is ProgramNotificationTitleViewHolder -> {
                true
            }
            else -> false
        }
    }

    /**
     * runCatching turns an out-of-range index into false, so negative values and subclass types
     * above DATA count as non-header.
     */
    fun isParentViewType(viewType: Int): Boolean {
        return kotlin.runCatching {
            viewTypes[viewType] != ViewType.DATA
        }.getOrDefault(false)
    }

    /**
     * Shifts by DATA's ordinal 2: getChildOrdinal(1) gives 3, and getChildType(3) gives 1 back.
     */
    fun getChildType(ordinal: Int): Int {
        return ordinal - ViewType.DATA.ordinal
    }

    fun getChildOrdinal(ordinal: Int): Int {
        return ordinal + ViewType.DATA.ordinal
    }

    // Header rows: notification banner and title when deactivated, title only when activated
    fun getDataPosition(position: Int): Int {
        // With activated false, adapter position 5 maps to data index 3; getViewPosition undoes
        // this, so index 3 maps back to 5.
        return position - if (!activated) ViewType.DATA.ordinal else ViewType.MainTitle.ordinal
    }

    fun getViewPosition(dataPosition: Int): Int {
        return dataPosition + if (!activated) ViewType.DATA.ordinal else ViewType.MainTitle.ordinal
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && !activated -> ViewType.NotificationOff.ordinal
            position == 1 && !activated -> ViewType.MainTitle.ordinal
            position == 0 && activated -> ViewType.MainTitle.ordinal
            else -> ViewType.DATA.ordinal
        }
    }

    override fun getItemCount(): Int {
        // Headers are counted even when dataList is empty, leaving 1 or 2 rows.
        return dataList.size + if (!activated) ViewType.DATA.ordinal else ViewType.MainTitle.ordinal
    }

    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than NotificationOff, including DATA and out-of-range values, gets a
        // title holder here.
        val view = when (ViewType.values().getOrElse(viewType) { ViewType.DATA}) {
            ViewType.NotificationOff -> {
                ProgramNotificationDisabledViewHolder(
                    parent.inflate(R.layout.view_notification_off)
                )
            }
            else -> {
                ProgramNotificationTitleViewHolder(
                    parent.inflate(R.layout.item_program_notification_title)
                )
            }
        }
        return view
    }

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class match neither branch and are left for the subclass to bind.
        when (holder) {
            is ProgramNotificationDisabledViewHolder -> {
                holder.bind(onClickNotification)
            }
            is ProgramNotificationTitleViewHolder -> {
                holder.bind(fragmentClassName, activated)
            }
        }
    }
}
