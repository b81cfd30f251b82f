/*
 * Lets the user pick one radio, or none, as the automatic live radio from a horizontal list.
 * Coroutines for the radio list and the background image run on a main scope tied to the fragment
 * instance and cancelled in onDestroy. A row tap calls the listener given to
 * AutomaticRadioAdapter; changeAutomaticLive, when used as that listener, moves the adapter's
 * selection first and then saves or clears the radio slug in PreferenceManager. Selection changes
 * reach rows as Change.Selection payloads, so a row crossfades its backgrounds instead of
 * rebinding fully.
 */
package com.jaltevo.app.settings

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.squareup.picasso.Picasso
import com.jaltevo.app.manager.PreferenceManager
import app.settings.actions.loadRadioList
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils.Companion.createMainScope

class AutomaticLiveFragment : DeepFragment() {

    private val job             = Job()
    /**
     * The scope is built on job, so cancelling the scope also cancels job and every coroutine
     * launched here.
     */
    private val scope           = createMainScope(job)
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    val preference      by lazy { PreferenceManager(requireContext()) }


    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?) : View?
    {
        return inflater.inflate(R.layout.fragment_automatic_live, container, false)
    }

    override fun onDestroy() {
        // After this cancel the scope cannot start new coroutines, so nothing may launch on it
        // once the fragment is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(
        view  : View,
        savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // scrollToItem casts this layout manager to LinearLayoutManager and does nothing if it is
        // another type.
        requireView()
            .findViewById<RecyclerView>(R.id.radioListAutomaticLive)
                .layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

        requireView()
            .findViewById<ImageButton>(R.id.backButtonAutomaticLive)
                .setOnClickListener { parentFragmentManager.popBackStack() }

        // Only the top padding follows the system window inset; the same insets are returned so
        // they keep propagating.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentAutomaticLive)
        ) { view, insets ->
            view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }

        ATIManager.trackATIScreen(
            ATIManager.Page.AUTOSTARTRADIO,
            pageChapter1 = ATIManager.PageChapter1.Settings
        )

        scope.launch { loadRadioList(this@AutomaticLiveFragment) }
    }

    /**
     * A tap on a radio selects it as the automatic live radio, or clears the choice when it was
     * already selected; a newly chosen radio also becomes the background.
     */
    fun changeAutomaticLive(radio: Radio, position: Int) {
        // The cast throws if the list has no adapter yet or a different one, so this must run only
        // after the radio list adapter is set.
        val adapter = requireView().findViewById<RecyclerView>(R.id.radioListAutomaticLive).adapter as AutomaticRadioAdapter
        adapter.updateSelected(position)
        // After updateSelected the index is NO_POSITION only if the tapped row was already
        // selected. Example: selected 2, tap 2 gives -1 and the slug is cleared; tap 4 gives 4 and
        // radio's slug is saved.
        val selected = adapter.indexSelected != RecyclerView.NO_POSITION
        preference.automaticLiveRadioSlug = if (selected) radio.slug else null
        if (selected) loadBackgroundImage(radio)
    }

    fun loadBackgroundImage(radio: Radio) {
        // Qualified by package so it calls the top-level loader with the same name, not this
        // method again.
        scope.launch { app.settings.actions.loadBackgroundImage(radio, this@AutomaticLiveFragment) }
    }

    /**
     * Scrolls so the item after position starts half a screen width plus 12dp from the list's
     * start. Example: 1080px wide at density 2 gives offset 540 + 24 = 564; position 4 of 5 items
     * stays at target 4.
     */
    fun scrollToItem(position: Int) {

        // Uses the whole display width in pixels, not the RecyclerView's own width.
        val metrics = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(metrics)
        val screenWidth = metrics.widthPixels

        // Null when no adapter is set; the target is then simply position + 1 without clamping.
        val itemCount = requireView()
            .findViewById<RecyclerView>(R.id.radioListAutomaticLive)
                .adapter?.itemCount

        // Target the next item, clamped to the last one
        val targetPosition = if (itemCount != null && position + 1 >= itemCount) itemCount - 1 else position + 1

        (requireView()
            .findViewById<RecyclerView>(R.id.radioListAutomaticLive)
                .layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(
                targetPosition,
                screenWidth / 2 + requireContext().dpToPx(12).toInt()
            )
    }

    companion object {
        const val backStackName = "AutomaticLiveFragment"

        fun newInstance(): AutomaticLiveFragment = AutomaticLiveFragment()
    }

    /**
     * indexSelected holds the selected row or NO_POSITION; the listener is handed to every holder
     * it creates.
     */
    class AutomaticRadioAdapter(
        private val radioList: List<Radio>,
        var indexSelected: Int,
        private val selectedListener: (Radio, Int) -> Unit
    ): RecyclerView.Adapter<AutomaticRadioAdapter.RadioViewHolder>() {

        /**
         * Payload types for partial rebinds; only Selection exists, carrying the row's new checked
         * state.
         */
        sealed class Change {

            class Selection(
                private val selected: Boolean
            ): Change() {

                val isSelected get() = selected
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RadioViewHolder {

            return AutomaticRadioAdapter.RadioViewHolder(
                parent.inflate(R.layout.item_automatic_radio),
                selectedListener
            )
        }

        override fun onBindViewHolder(
            holder: RadioViewHolder,
            position: Int
        ) {

            // Full bind: a row shows as selected only when its position equals indexSelected.
            holder.bind(radioList[position], position == indexSelected, position)
        }

        override fun onBindViewHolder(
            holder  : RadioViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {

            // Without payloads the base class falls back to the two-argument bind, a full rebind.
            if (payloads.isEmpty()) {

                super.onBindViewHolder(holder, position, payloads)
            }
            else {
                // Payloads that are not Change are ignored; several payloads for one row are
                // applied in order.
                payloads.asSequence()
                    .filterIsInstance<Change>()
                    .forEach {
                        when (it) {
                            is Change.Selection -> {
                                when (it.isSelected) {
                                    true    -> holder.animateChecked()
                                    else    -> holder.animateUnchecked()
                                }
                            }
                        }
                    }
            }
        }

        override fun getItemCount(): Int = radioList.size

        /**
         * Example: selected 2, new 2 sends unchecked to row 2 and sets NO_POSITION; selected 2,
         * new 5 sends unchecked to 2, checked to 5 and sets 5. The payload carries the state, so
         * bind timing after the field update does not matter.
         */
        fun updateSelected(newPosition: Int) {

            val prevPosition = indexSelected
            when (newPosition == prevPosition) {

                true -> {
                    notifyItemChanged(prevPosition, Change.Selection(false))
                    indexSelected = RecyclerView.NO_POSITION
                }
                else -> {
                    notifyItemChanged(prevPosition, Change.Selection(false))
                    notifyItemChanged(newPosition, Change.Selection(true))
                    indexSelected = newPosition
                }
            }
        }

        class RadioViewHolder(
            view: View,
            private val selectedListener: (Radio, Int) -> Unit
        ): RecyclerView.ViewHolder(view) {

            companion object

            /**
             * Two stacked backgrounds whose alphas are crossfaded, plus an on and an off icon of
             * which one is visible.
             */
            private val backgroundChecked   = itemView.findViewById<View>(R.id.backgroundCheckedAutomaticLiveRadioSelector)
            private val backgroundUnchecked = itemView.findViewById<View>(R.id.backgroundUncheckedAutomaticLiveRadioSelector)
            private val radioIcon           = itemView.findViewById<ImageView>(R.id.radioIcon)
            private val liveOffIcon         = itemView.findViewById<ImageView>(R.id.liveAutomaticOff)
            private val liveOnIcon          = itemView.findViewById<ImageView>(R.id.liveAutomaticOn)

            /**
             * Crossfades over 250ms with both animators running together; the icons swap at once,
             * not animated.
             */
            fun animateChecked() {

                val showChecked = ValueAnimator.ofFloat(0F, 1F).apply {
                    addUpdateListener { backgroundChecked.alpha = it.animatedValue as Float }
                    duration = 250
                }

                val hideUnchecked = ValueAnimator.ofFloat(1F, 0F).apply {
                    addUpdateListener { backgroundUnchecked.alpha = it.animatedValue as Float }
                    duration = 250
                }

                AnimatorSet().apply {

                    playTogether(showChecked, hideUnchecked)
                    start()
                }

                liveOffIcon.invisible()
                liveOnIcon.visible()
            }

            /**
             * Reverse of animateChecked: checked background fades 1 to 0, unchecked 0 to 1, icons
             * swap at once.
             */
            fun animateUnchecked() {

                val showUnchecked = ValueAnimator.ofFloat(1F, 0F).apply {
                    addUpdateListener { backgroundChecked.alpha = it.animatedValue as Float }
                    duration = 250
                }

                ValueAnimator.ofFloat(0F, 1F).apply {
                    addUpdateListener { backgroundUnchecked.alpha = it.animatedValue as Float }
                    duration = 250
                }.also {
                    AnimatorSet().apply {

                        playTogether(showUnchecked, it)
                        start()
                    }

                    liveOffIcon.visible()
                    liveOnIcon.invisible()
                }
            }

            /**
             * Sets the row state directly without animation, used on full binds and for recycled
             * holders.
             */
            fun bind(
                radio: Radio,
                isSelected: Boolean,
                position: Int
            ) {

                with (itemView) {

                    // If the drawable is not a GradientDrawable the cast gives null, the tint is
                    // skipped and the checked background is set to null.
                    val backgroundSelector = context.drawable(R.drawable.background_radio_program_selector_checked) as? GradientDrawable

                    backgroundSelector?.setColor(radio.backgroundLogoColor)
                    backgroundChecked.background = backgroundSelector

                    when (isSelected) {
                        true -> {
                            backgroundChecked.alpha = 1F
                            backgroundUnchecked.alpha = 0F
                            liveOffIcon.invisible()
                            liveOnIcon.visible()
                        }
                        else -> {
                            backgroundChecked.alpha = 0F
                            backgroundUnchecked.alpha = 1F
                            liveOffIcon.visible()
                            liveOnIcon.invisible()
                        }
                    }

                    // A recycled holder may still have a load pending for an earlier radio, so it
                    // is cancelled and the icon cleared first.
                    Picasso.get().cancelRequest(radioIcon)
                    radioIcon.setImageDrawable(null)

                    // Uses the first image of type Logo; with none, or a blank URL, the icon stays
                    // empty.
                    radio.imageList.firstOrNull {

                        it.type == ImageFlux.Type.Logo
                    }?.url?.let { icon ->

                        icon.takeIf { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {

                            Picasso
                                .get()
                                .load(it)
                                .into(radioIcon)
                        }
                    }

                    // The listener keeps the position from the last full bind, because payload
                    // rebinds do not call bind.
                    setOnClickListener {

                        selectedListener.invoke(radio, position)
                    }
                }
            }
        }
    }
}
