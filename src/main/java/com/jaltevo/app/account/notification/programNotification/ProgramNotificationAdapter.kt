/*
 * Feeds a RecyclerView list of program notification rows behind a title row, with an extra banner
 * row at the top while notifications are off. Positions map to the data list by subtracting the
 * title row and, when notificationState is false, the banner. Setting notificationState inserts or
 * removes the banner and pushes UpdateState payloads. Add, replace and remove calls edit data
 * first, then notify the matching position, and report the new size through onSizeChanged on add
 * or remove. Partial payload binds update only switches and enabled state.
 */
package com.jaltevo.app.account.notification.programNotification

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification

class ProgramNotificationAdapter(
  var data: MutableList<Triple<Content, List<String>, ProgramNotification>>,
  val onSwitchChanged: (ProgramNotification) -> Unit,
  val onSizeChanged: (Int) -> Unit,
  val onClickContentCard: (Content) -> Unit,
  val onClickSettings: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The ordinals double as view type ids and enter the position arithmetic in onBindViewHolder, so
   * reordering these entries changes both.
   */
  enum class ViewType {
    NOTIFICATION_OFF,
    TITLE,
    PROGRAM_NOTIFICATION
  }

  /**
   * The setter notifies through updateNotificationState before storing the new value, so itemCount
   * read there still uses the old state.
   */
  var notificationState: Boolean = true
    set(value) {
      updateNotificationState(field, value)
      field = value
    }

  override fun getItemCount(): Int {
    // This counts the data rows plus the title row, plus the banner when notifications are off;
    // for example, 3 items with notifications off gives 5.
    return data.size + 1 + if (!notificationState) 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      !notificationState && position == 0 -> ViewType.NOTIFICATION_OFF.ordinal
      (notificationState && position == 0) ||
        (!notificationState && position == 1) -> ViewType.TITLE.ordinal
      else -> ViewType.PROGRAM_NOTIFICATION.ordinal
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    logd("--ProgramNotificationAdapter--", "onBindViewHolder")
    when (holder) {
      is ProgramNotificationViewHolder -> {
        // This relies on PROGRAM_NOTIFICATION's ordinal being 2. With notifications on, position 1
        // gives 1 - 2 + 1 = 0; with them off, position 2 gives 2 - 2 + 0 = 0.
        val itemPosition =
          position - ViewType.PROGRAM_NOTIFICATION.ordinal + (if (notificationState) 1 else 0)
        logd(
          "--ProgramNotificationAdapter--",
          "($itemPosition) - ${data[itemPosition].first.title}"
        )
        holder.bind(
          data[itemPosition].first,
          data[itemPosition].second,
          data[itemPosition].third,
          onSwitchChanged,
          onClickContentCard
        )
        holder.setNotificationEnabled(notificationState)
      }
      is ProgramNotificationTitleViewHolder -> holder.setNotificationEnabled(notificationState)
      is ProgramNotificationDisabledViewHolder -> holder.bind(onClickSettings)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    logd("--ProgramNotificationAdapter--", "onBindViewHolder - payloads")
    // An empty payload list means a full rebind through the two-argument overload; otherwise only
    // Change payloads are applied and any other payload is ignored.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
    } else {
      payloads
        .filterIsInstance<Change>()
        .forEach { change ->
          when (change) {
            is Change.UpdateItem ->
              if (holder is ProgramNotificationViewHolder) {
                holder.setState(
                  change.programNotification.isLiveOn,
                  change.programNotification.isReplayOn
                )
              }
            is Change.UpdateState ->
              if (holder is ProgramNotificationTitleViewHolder) {
                holder.setNotificationEnabled(change.isEnabled)
              } else if (holder is ProgramNotificationViewHolder) {
                holder.setNotificationEnabled(change.isEnabled)
              }
          }
        }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // The view type id is mapped back to its enum entry by ordinal, matching the ids that
    // getItemViewType returns.
    return when (ViewType.values()[viewType]) {
      ViewType.NOTIFICATION_OFF -> ProgramNotificationDisabledViewHolder(
        parent.inflate(R.layout.view_notification_off, false)
      )
      ViewType.TITLE -> ProgramNotificationTitleViewHolder(
        parent.inflate(R.layout.item_program_notification_title, false)
      )
      ViewType.PROGRAM_NOTIFICATION -> ProgramNotificationViewHolder(
        parent.inflate(R.layout.item_program_notification, false)
      )
    }
  }

  fun removeProgramNotification(programNotification: ProgramNotification) {
    // Rows are matched by programRevoId and only the first hit is taken; nothing happens when no
    // row matches.
    val indexToRemove = data.indexOfFirst { it.third.programRevoId == programNotification.programRevoId }
    if (indexToRemove != -1) {
      data.removeAt(indexToRemove)
      // The index is shifted by one for the title row, then by one more when the banner is shown.
      val itemPosition = indexToRemove + 1
      notifyItemRemoved(itemPosition + if (!notificationState) 1 else 0)
      onSizeChanged(data.size)
    }
  }

  fun updateNotificationState(oldState: Boolean, newState: Boolean) {
    // Turning notifications off inserts the banner at 0 and marks the rows after it; turning them
    // on removes the banner. Equal states notify nothing.
    if (!newState && oldState) {
      notifyItemInserted(0)
      notifyItemRangeChanged(1, itemCount, Change.UpdateState(false))
    } else if (newState && !oldState) {
      notifyItemRemoved(0)
      notifyItemRangeChanged(0, itemCount, Change.UpdateState(true))
    }
  }

  fun updateProgramNotification(notificationTriple: Triple<Content, List<String>, ProgramNotification>?) {
    if (notificationTriple == null) return
    val indexToReplace = data.indexOfFirst { it.third.programRevoId == notificationTriple.third.programRevoId }
    if (indexToReplace != -1) {
      // A replacement sends an UpdateItem payload, so the existing row refreshes only its live and
      // replay switches; onSizeChanged is not called because the size is unchanged.
      data[indexToReplace] = notificationTriple
      val itemPosition = indexToReplace + 1
      notifyItemChanged(itemPosition + if (!notificationState) 1 else 0, Change.UpdateItem(notificationTriple.third))
    } else {
      data.add(notificationTriple)
      // New triples go to the end; for example, with 2 existing items and notifications on, the
      // new item is index 2 and lands at position 3.
      notifyItemInserted(data.lastIndex + 1 + if (!notificationState) 1 else 0)
      onSizeChanged(data.size)
    }
  }

  /**
   * These are payload objects for partial binds, handled in the three-argument onBindViewHolder.
   */
  sealed class Change {
    data class UpdateItem(val programNotification: ProgramNotification) : Change()
    data class UpdateState(val isEnabled: Boolean) : Change()
  }
}
