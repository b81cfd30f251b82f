/*
 * Android fragment showing the form that creates or edits an alarm. Once the layout exists,
 * onViewCreated passes the alarm id and kind to a CreateAlarmPresenter that holds this fragment as
 * its View. It also sets up the horizontal radio list and attaches the button and day-checkbox
 * listeners. The View methods then let the presenter fill the form, open the time picker, toggle
 * the loader, report errors or leave the screen. The nested RadioAdapter draws one tile per radio
 * and animates selection changes through partial-update payloads, so a tile is not fully rebound.
 */
package com.jaltevo.app.account.alarm.create

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.manager.RatingManager
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import alarm.CreateAlarmClickListener
import android.app.TimePickerDialog
import alarm.DayCheckedListener

class CreateAlarmFragment(private val kind: String = "", private val alarmId: Int? = null) : Fragment(), CreateAlarmContract.View {

    /**
     * Built anew in each onCreateView. Any View callback or listener that reaches it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CreateAlarmPresenter
    /**
     * One helper per fragment instance, reused by every bind call.
     */
    private val snapHelper = LinearSnapHelper()

    companion object {
        fun newInstance(kind: String, alarmId: Int?) = CreateAlarmFragment(kind, alarmId)
        const val backStackName = "InterestFragment"
    }

    @SuppressLint("SetTextI18n")
    override fun bind(alarm: Alarm, radioList: MutableList<Radio>, indexToSelect: Int) {
        requireView().findViewById<TextView>(R.id.btnTime).text = alarm.formattedTime()
        requireView().findViewById<TextView>(R.id.btnTime).setOnClickListener { presenter.clickEditTime() }

        requireView().findViewById<MaterialCheckBox>(R.id.checkboxMonday).isChecked = alarm.days[0]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxTuesday).isChecked = alarm.days[1]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxWednesday).isChecked = alarm.days[2]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxThursday).isChecked = alarm.days[3]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxFriday).isChecked = alarm.days[4]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxSaturday).isChecked = alarm.days[5]
        requireView().findViewById<MaterialCheckBox>(R.id.checkboxSunday).isChecked = alarm.days[6]

        requireView().findViewById<TextInputEditText>(R.id.editTextTitle).setText(alarm.name)

        // Snaps the horizontal list so that one item settles in place after a fling. The one
        // helper is kept, so a second bind on the same list leaves it attached as it is.
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.radioListAlarm))
        // A tile click sends only the radio's slug to the presenter; the position the adapter also
        // supplies is unused here.
        requireView().findViewById<RecyclerView>(R.id.radioListAlarm).adapter = RadioAdapter(radioList, indexToSelect) { radio, position ->
            presenter.setRadio(radio.slug)
        }

        // An indexToSelect of -1 means that no radio is chosen.
        if (indexToSelect == -1) {
            // No radio selected yet: scroll to "rtl2", or to the first radio if it is absent
            var index = radioList.indexOfFirst { it.slug == "rtl2" }
            if (index == -1) {
                index = 0
            }
            scrollToRadio(index)
        } else {
            scrollToRadio(indexToSelect)
        }
    }

    override fun showTimePicker(hour: Int, minute: Int) {
        // The last argument, true, makes the dialog use the 24-hour clock. The picked hour and
        // minute go only to presenter.setTime; the dialog does not write the button text itself.
        TimePickerDialog(requireContext(), { _, h, m -> presenter.setTime(h, m) }, hour, minute, true).show()
    }

    override fun bindTime(time: String) {
        requireView().findViewById<TextView>(R.id.btnTime).text = time
    }

    override fun error(error: String) {
        context?.showToast(error)
    }

    /**
     * Re-created by the framework after a rotation or process restore, through the no-argument
     * constructor, this copy has lost its kind and alarm id. SettingsSubActivity adds the screen
     * again from its intent, so this copy removes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Each new view gets a new presenter, and onDestroyView detaches it, so the presenter's
        // life follows the view's and not the fragment's.
        presenter = CreateAlarmPresenter(this)
        return inflater.inflate(R.layout.fragment_create_alarm, container, false)
    }

    override fun onDestroyView() {
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation, so anything the presenter calls back into can already use
        // requireView.
        presenter.onCreateView(alarmId, kind)
        // Pads the root by the status bar height, for example 72 px for a 72 px bar. Returning
        // CONSUMED stops the insets from reaching child views, which therefore add no padding of
        // their own.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.rootFragmentAlarm)) { v: android.view.View, insets: WindowInsetsCompat ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBarInsets.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
        requireView().findViewById<RecyclerView>(R.id.radioListAlarm).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Any other kind leaves the title as the layout sets it. This includes the empty default
        // of a framework-restored copy.
        if (kind == "CREATE_ALARM") {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.alarm_create_title)
        } else if (kind == "EDIT_ALARM") {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.alarm_edit_title)
        }

        // Each button shares one listener class and is told apart by a fixed code: 0 for back, 1
        // for delete, 2 for validate.
        requireView().findViewById<ImageButton>(R.id.backButtonAlarm).setOnClickListener(CreateAlarmClickListener(this, 0))
        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener(CreateAlarmClickListener(this, 1))
        requireView().findViewById<FrameLayout>(R.id.btnValidate).setOnClickListener(CreateAlarmClickListener(this, 2))

        // If bind runs after these listeners are attached, its isChecked assignments reach the
        // listeners too, because CompoundButton reports programmatic changes in checked state.
        setDayListener(0, requireView().findViewById<MaterialCheckBox>(R.id.checkboxMonday))
        setDayListener(1, requireView().findViewById<MaterialCheckBox>(R.id.checkboxTuesday))
        setDayListener(2, requireView().findViewById<MaterialCheckBox>(R.id.checkboxWednesday))
        setDayListener(3, requireView().findViewById<MaterialCheckBox>(R.id.checkboxThursday))
        setDayListener(4, requireView().findViewById<MaterialCheckBox>(R.id.checkboxFriday))
        setDayListener(5, requireView().findViewById<MaterialCheckBox>(R.id.checkboxSaturday))
        setDayListener(6, requireView().findViewById<MaterialCheckBox>(R.id.checkboxSunday))
    }

    override fun success() {
        // Releases the lock that toggleLoader(true) took before anything else runs, because the
        // screen is then left via the back dispatcher.
        activity?.unlockScreen()
        context?.showToast(getString(R.string.alarm_success), Toast.LENGTH_SHORT)
        // Only the success path informs RatingManager. Errors and close do not.
        RatingManager.getInstance().alarmCreated()
        (activity as? SettingsSubActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun toggleLoader(isVisible: Boolean) {
        // While busy, the validate label is swapped for a progress bar and the activity's
        // lockScreen extension is applied. Passing false reverses both.
        if (isVisible) {
            requireView().findViewById<TextView>(R.id.btnValidateText).gone()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).visible()
            activity?.lockScreen()
        } else {
            requireView().findViewById<TextView>(R.id.btnValidateText).visible()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).gone()
            activity?.unlockScreen()
        }
    }

    /**
     * Scrolls the list so that the item after radioIndex starts half a screen width plus 12 dp
     * from the list's start. Example: a 1080 px wide screen at density 3 gives an offset of 540 +
     * 36 = 576 px. With 10 radios, radioIndex 4 scrolls item 5 to 576 px. radioIndex 9 would ask
     * for item 10, so it is clamped to the last item, 9. Without an adapter, size is null and no
     * clamp applies.
     */
    fun scrollToRadio(radioIndex: Int) {
        // Width comes from the whole display, not from the list, so the offset assumes the list
        // spans the screen.
        val windowManager: WindowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        val size = requireView().findViewById<RecyclerView>(R.id.radioListAlarm).adapter?.itemCount
        val index: Int
        if (size != null && radioIndex + 1 >= size) {
            index = size - 1
        } else {
            index = radioIndex + 1
        }

        (requireView().findViewById<RecyclerView>(R.id.radioListAlarm).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            index,
            width / 2 + requireContext().dpToPx(12).toInt()
        )
    }


    override fun error(errorRes: Int) {
        // Does nothing once the fragment is detached and has no context, so a late error from the
        // presenter shows no toast.
        context?.let {
            it.showToast(getString(errorRes))
        }
    }

    override fun close() {
        (activity as? SettingsSubActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Each checkbox carries its own day number, 0 for Monday to 6 for Sunday, matching the
     * alarm.days indices used in bind.
     */
    private fun setDayListener(dayNumber: Int, checkBox: MaterialCheckBox) {
        checkBox.setOnCheckedChangeListener(DayCheckedListener(this, dayNumber))
    }

    /**
     * Shows one tile per radio, highlighting the tile at indexSelected, where -1 means none is
     * selected. Clicks go to selectedListener together with the tile's position.
     */
    class RadioAdapter(
        private val radioList: MutableList<Radio>,
        var indexSelected: Int,
        private val selectedListener: ((Radio, Int)->Unit)
    ) : RecyclerView.Adapter<RadioAdapter.RadioViewHolder>() {

        class RadioViewHolder(view: android.view.View, private val selectedListener: ((Radio, Int)->Unit)) : RecyclerView.ViewHolder(view) {

            companion object

            /**
             * The selected look is the checked background fully opaque over a transparent
             * unchecked background. The two alphas always move in opposite directions.
             */
            private val checkedBackground = view.findViewById<android.view.View>(R.id.backgroundCheckedAutomaticLiveRadioSelector)
            private val uncheckedBackground = view.findViewById<android.view.View>(R.id.backgroundUncheckedAutomaticLiveRadioSelector)
            private val radioIcon = view.findViewById<ImageView>(R.id.radioIcon)

            /**
             * Over 250 ms, the checked background fades from 0 to 1 while the unchecked one fades
             * from 1 to 0.
             */
            fun animateChecked() {
                val animatorAlpha = ValueAnimator.ofFloat(0f, 1f)
                animatorAlpha.addUpdateListener {
                    checkedBackground.alpha = it.animatedValue as Float
                }
                animatorAlpha.duration = 250
                val animatorBorder = ValueAnimator.ofFloat(1f, 0f)
                animatorBorder.addUpdateListener {
                    uncheckedBackground.alpha = it.animatedValue as Float
                }
                animatorBorder.duration = 250
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animatorAlpha, animatorBorder)
                animatorSet.start()
            }

            /**
             * The reverse of animateChecked, over the same 250 ms.
             */
            fun animateUnchecked() {
                val animatorAlpha = ValueAnimator.ofFloat(1f, 0f)
                animatorAlpha.addUpdateListener {
                    checkedBackground.alpha = it.animatedValue as Float
                }
                animatorAlpha.duration = 250
                val animatorBorder = ValueAnimator.ofFloat(0f, 1f)
                animatorBorder.addUpdateListener {
                    uncheckedBackground.alpha = it.animatedValue as Float
                }
                animatorBorder.duration = 250
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animatorAlpha, animatorBorder)
                animatorSet.start()
            }

            fun bind(radio: Radio, isSelected: Boolean, position: Int) {
                // The checked background is tinted with the radio's logo color. If the drawable is
                // not a GradientDrawable, the cast gives null, and the checked view ends up with
                // no background.
                val checkedBackgroundDrawable = itemView.context.drawable(R.drawable.background_radio_program_selector_checked) as? GradientDrawable
                checkedBackgroundDrawable?.setColor(radio.backgroundLogoColor)
                checkedBackground.background = checkedBackgroundDrawable

                // Sets the alphas at once, with no animation, so a recycled holder never keeps the
                // state of the radio it showed before.
                if (isSelected) {
                    checkedBackground.alpha = 1f
                    uncheckedBackground.alpha = 0f
                } else {
                    checkedBackground.alpha = 0f
                    uncheckedBackground.alpha = 1f
                }
                // Uses the first image of type Logo. If there is none, or its URL is blank,
                // nothing is loaded and the icon view keeps its current drawable.
                val logoUrl = radio.imageList.find { it.type == ImageFlux.Type.Logo }?.url
                if (!logoUrl.isNullOrBlank()) {
                    Picasso.get().load(logoUrl).into(radioIcon)
                }

                itemView.setOnClickListener {
                    // The position is the one captured at bind time, not the adapter position at
                    // the moment of the click.
                    selectedListener.invoke(radio, position)
                }
            }
        }

        /**
         * Toggles selection. Choosing the selected index again clears it to -1; otherwise the old
         * tile animates out and the new one animates in. Example: with indexSelected 2,
         * updateSelected(5) sends an unchecked payload to 2 and a checked payload to 5, and then
         * updateSelected(5) sets -1 and unchecks 5.
         */
        fun updateSelected(newIndex: Int) {
            val oldIndex = indexSelected
            if (newIndex == oldIndex) {
                indexSelected = -1
                notifyItemChanged(oldIndex, Change.Selection(false))
                return
            }
            indexSelected = newIndex
            notifyItemChanged(oldIndex, Change.Selection(false))
            notifyItemChanged(newIndex, Change.Selection(true))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RadioViewHolder(parent.inflate(R.layout.item_alarm_radio), selectedListener)

        override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
            val radio = radioList[position]
            holder.bind(radio, position == indexSelected, position)
        }

        /**
         * An empty payload list takes the full bind through super, which calls the two-argument
         * onBindViewHolder. Otherwise only the animations run and the tile's data stays as it was.
         * Payloads that are not Change objects are dropped.
         */
        override fun onBindViewHolder(holder: RadioViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val changes = payloads.filterIsInstance<Change>()
                changes.forEach { change ->
                    when (change) {
                        is Change.Selection -> {
                            if (change.isSelected) {
                                holder.animateChecked()
                            } else {
                                holder.animateUnchecked()
                            }
                        }
                    }
                }
            }
        }

        override fun getItemCount() = radioList.size

        /**
         * Payload types for partial updates. Selection is the only one, so the when in
         * onBindViewHolder covers every case.
         */
        sealed class Change() {
            class Selection(val isSelected: Boolean) : Change()
        }
    }

}
