/*
 * Shows alarms in a RecyclerView from a private copy of the list that setData fills. A swipe
 * deletion removes the alarm from SwitchAlarmManager and from the list at once. It remembers the
 * alarm and its position so the Snackbar undo can put both back. Each row's switch writes active
 * onto its alarm and pushes the change to the manager, while row taps go to the callback the
 * fragment supplies.
 */
package com.jaltevo.app.account.alarm.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.extension.inflate
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial

class AlarmAdapter(
    private val fragment: AlarmFragment,
    private val onClickContent: (alarm: Alarm) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Only the latest deletion is kept; a second delete before undo overwrites both fields.
     */
    private var lastDeletedAlarm: Alarm? = null
    private var lastDeletedPosition: Int? = null

    private val items = ArrayList<Alarm>()

    /**
     * The whole list is replaced and every row is redrawn, since no diff is computed.
     */
    fun setData(alarms: List<Alarm>){
        items.clear()
        items.addAll(alarms)
        notifyDataSetChanged()
    }

    /**
     * position must be a valid index into items, because it is used for lookup, removal and the
     * removal animation.
     */
    fun deleteItem(position: Int) {
        lastDeletedAlarm = items[position]
        lastDeletedPosition = position
        SwitchAlarmManager.removeAlarm(items[position])
        items.removeAt(position)
        notifyItemRemoved(position)

        // Show undo option using Snackbar
        val snackbar = Snackbar.make(fragment.requireView(), fragment.getString(R.string.alarm_deleted), Snackbar.LENGTH_LONG)
        // Undo reinserts the alarm at its old index and registers it again. For example, deleting
        // position 2 of four rows and then undoing puts it back at position 2.
        snackbar.setAction(R.string.alarm_abort){
            lastDeletedAlarm?.let {
                items.add(lastDeletedPosition!!, it)
                notifyItemInserted(lastDeletedPosition!!)
                SwitchAlarmManager.addAlarm(it)
            }
        }
        // Anchoring to R.id.bottom places the Snackbar above that view rather than at the screen
        // edge.
        snackbar.setAnchorView(R.id.bottom)
        snackbar.show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlarmViewHolder(parent.inflate(R.layout.item_alarm))
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates AlarmViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlarmViewHolder).bind(items[position], onClickContent)
    }

    override fun getItemCount() = items.size

    class AlarmViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object{
            private const val defaultFlag = 0
        }

        private val timeView: TextView = itemView.findViewById(R.id.tvTime)
        private val detailsView: TextView = itemView.findViewById(R.id.tvDetails)
        private val toggleSwitch: SwitchMaterial = itemView.findViewById(R.id.toggle)

        fun bind(alarm: Alarm, onClickContent: (alarm: Alarm) -> Unit) {
            timeView.text = alarm.formattedTime()
            detailsView.text = alarm.formattedDetails()

            val switchState = alarm.active
            // Clearing the listener before setting isChecked keeps a recycled row's old listener
            // from firing for the previous alarm and writing it to the manager.
            toggleSwitch.setOnCheckedChangeListener(null)
            toggleSwitch.isChecked = switchState

            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                alarm.active = isChecked
                // addAlarm would switch the alarm back on, so switching off goes through disableAlarm.
                if (isChecked) SwitchAlarmManager.addAlarm(alarm) else SwitchAlarmManager.disableAlarm(alarm, false)
            }

            // A tap passes the alarm bound in this call, so a recycled row reports its current
            // alarm.
            itemView.setOnClickListener { onClickContent(alarm) }
        }
    }
}
