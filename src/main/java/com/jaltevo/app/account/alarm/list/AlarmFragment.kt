/*
 * Hosts the alarm list screen. onCreateView builds the presenter, and onViewCreated wires the
 * views and the adapter before reporting notification state to the presenter; onResume reports it
 * again each time. The presenter calls back into bind, handleNotificationState and the navigation
 * methods. Views are looked up by id through requireView on every call, so these methods only work
 * while the view exists, and onDestroyView detaches the presenter before the view goes away.
 */
package com.jaltevo.app.account.alarm.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isNotificationEnabled
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.utils.SwipeToDeleteCallback

class AlarmFragment: DeepFragment(), AlarmContract.View {
    /**
     * Assigned in onCreateView; the lifecycle methods below rely on that having happened first.
     */
    lateinit var presenter: AlarmPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = AlarmPresenter(this)
        return inflater.inflate(R.layout.fragment_alarm, container, false)
    }

    override fun onDestroyView() {
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(requireContext().isNotificationEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root is padded by the system bar insets so content stays clear of the status and
        // navigation bars. Returning insets unconsumed passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentAlarm)
        ) { rootLayout, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootLayout.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The remote image is used when present; a null config or an empty URL falls back to the
        // bundled drawable.
        val url = RemoteConfig.get()?.image?.clockImageUrl
        if(url.isNullOrEmpty()) requireView().findViewById<AppCompatImageView>(R.id.ivNoAlarm).setImageResource(
            R.drawable.background_alarm_empty)
        else{
            Glide.with(this).load(url).into(requireView().findViewById<AppCompatImageView>(R.id.ivNoAlarm))
        }

        requireView().findViewById<AppCompatImageButton>(R.id.backButtonAlarm).setOnClickListener { activity?.onBackPressed() }

        requireView().findViewById<AppCompatTextView>(R.id.btnAdd).setOnClickListener { createAlarm() }

        requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        // Tapping an alarm opens the settings screen with "EDIT_ALARM" and its alarmId. This is
        // the same kind string that CreateAlarmPresenter compares against.
        requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView).adapter = AlarmAdapter(this) { alarm ->
            SettingsSubActivity.start(requireContext(), "EDIT_ALARM", alarm.alarmId)
        }
        val swipeToDeleteCallback = object : SwipeToDeleteCallback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped holder's adapterPosition is the index deleteItem uses in the
                // adapter's list.
                val position = viewHolder.adapterPosition
                (requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView).adapter as AlarmAdapter).deleteItem(position)
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView))

        requireView().findViewById<AppCompatButton>(R.id.openButton).setOnClickListener { presenter.clickButton() }

        // This call comes last so the listeners and adapter exist before the presenter can bind
        // data.
        presenter.onCreateView(requireContext().isNotificationEnabled)
    }

    /**
     * A null or empty list shows the empty-state layout. The adapter only receives data when the
     * list is non-empty, so hidden rows keep their old contents.
     */
    override fun bind(alarms: List<Alarm>?) {
        if (alarms == null || alarms.isEmpty()) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).gone()
            requireView().findViewById<LinearLayout>(R.id.noAlarmLayout).visible()
        } else {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visible()
            requireView().findViewById<LinearLayout>(R.id.noAlarmLayout).gone()
            requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView).clearAnimation()
            (requireView().findViewById<RecyclerView>(R.id.alarmRecyclerView).adapter as? AlarmAdapter)?.setData(
                alarms
            )
        }
    }

    override fun createAlarm() {
        // No alarm id is passed, so the create screen starts a new alarm.
        SettingsSubActivity.start(activity as Context, "CREATE_ALARM")
    }

    override fun navigateToNotificationSettings() {
        // Opens the system notification settings for this app. The "app_package" and "app_uid"
        // extras and the standard APP_PACKAGE extra are all set, so the intent carries every key
        // Android versions read.
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

        intent.putExtra("app_package", context?.packageName)

        val uid = context?.applicationInfo?.uid
        intent.putExtra("app_uid", uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)

        startActivity(intent)
    }

    /**
     * When notifications are off, the button text changes to the enable prompt and the list is
     * hidden behind the empty layout, whatever alarms exist. When they are on, only the text
     * changes, and visibility is left to bind.
     */
    override fun handleNotificationState(activated: Boolean) {
        if(activated){
            requireView().findViewById<AppCompatButton>(R.id.openButton).text = getString(R.string.alarm_create)
        }
        else{
            requireView().findViewById<AppCompatButton>(R.id.openButton).text = getString(R.string.alarm_notif)
            requireView().findViewById<NestedScrollView>(R.id.scrollView).gone()
            requireView().findViewById<LinearLayout>(R.id.noAlarmLayout).visible()
        }
    }

    companion object{
        fun newInstance() = AlarmFragment()
        const val backStackName = "AlarmFragment"
    }
}
