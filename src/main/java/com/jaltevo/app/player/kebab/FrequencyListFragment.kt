/*
 * Shows a bottom sheet where the user picks a live radio from a horizontal selector, then views or
 * chooses its broadcast frequency from a national entry plus a searchable, name-sorted list of
 * local ones. On view creation it wires the search field, the auto-location switch and the sheet
 * callbacks, then loads the radio list on the IO dispatcher and hands it to initRadioSelector,
 * which picks the starting radio and starts the first frequency load. Each load ends in
 * handleResult, which rebuilds the frequency adapter from the saved choice and the national entry
 * held in currentGeoBo. Coroutines run in uiScope, whose job is cancelled with the view, and
 * frequency taps are forwarded to every registered FrequencyListener.
 */
package com.jaltevo.app.player.kebab

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MultiBranchLambda
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import app.player.kebab.FrequencySaveAndRefresh
import app.player.kebab.fetchNationalFrequency

import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.custom.AutoFocusEditText
import com.jaltevo.app.custom.HorizontalSpacingItemDecoration
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.loge
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.GeoBoSaved
import com.jaltevo.app.mobile.LocationGeoBo
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.program.RadioProgramSelectorAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrequencyListFragment(
    onlyDisplay: Boolean = false
) : BottomSheetDialogFragment(), SettingsSubActivity.OnPermissionCallback {

    init {
        // The flag is kept in the arguments bundle rather than a field so it survives the fragment
        // being recreated through its no-argument constructor; for example newListInstance passes
        // true, which stores keyOnlyDisplay = true here.
        if (onlyDisplay) arguments = bundleOf("keyOnlyDisplay" to true)
    }

    /**
     * Reads false when there are no arguments or the key is absent, as with newInstance, whose
     * bundle holds only keyRadio.
     */
    val onlyDisplay: Boolean
        get() = arguments?.getBoolean("keyOnlyDisplay", false) ?: false

    private val viewJob: CompletableJob = Job()
    private val ioJob: CompletableJob = Job()
    /**
     * Bound to viewJob, which onDestroyView cancels, so loads still running when the view goes
     * away stop instead of touching a view that no longer exists.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + viewJob)
    val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    /**
     * Holds only the live radios, in the order received; selectedRadioIndex is a position in this
     * list and is shared with the selector adapter.
     */
    val fullRadioList: MutableList<Radio> = mutableListOf()
    var selectedRadioIndex = 0
    private var currentGeoBo: GeoBo? = null
    /**
     * While false, the sheet callback below blocks dragging whenever the frequency list is not
     * scrolled to its first item.
     */
    var dragIsAllowed = false

    val listeners: MutableList<FrequencyListener> = mutableListOf()

    /**
     * With lazy, the first read fixes the value, so a read made before the view exists would keep
     * null; setSheetState is only reached from listeners set up after the view is created.
     */
    val rootView: ViewGroup? by lazy(LazyThreadSafetyMode.NONE) {
        view?.findViewById<ViewGroup?>(R.id.rootDialogKebabPickCity)
    }

    interface FrequencyListener {
        fun onFrequencyChanged(geoBoFrequency: GeoBoFrequency)
    }

    companion object {
        /**
         * Request code passed both to the permission request and to the activity's
         * addPermissionCallback, so the result is routed back to requestResult.
         */
        const val PERMISSION_GPS = 1467

        fun newInstance(radioSlug: String? = null): FrequencyListFragment =
            FrequencyListFragment().apply {
                arguments = bundleOf("keyRadio" to radioSlug)
            }

        fun newListInstance(): FrequencyListFragment =
            FrequencyListFragment(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_frequency_radio_player, container, false)
    }

    override fun onDestroyView() {
        viewJob.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (activity) {
            is SettingsSubActivity -> {
                (activity as? AppCompatActivity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                (activity as? SettingsSubActivity)?.addPermissionCallback(PERMISSION_GPS, this)
            }
            is MainActivity -> {
                // truco para que el teclado haga resize del dialog
                dialog?.window?.let {
                    // Above Android Q the window is drawn edge to edge and the view is padded by
                    // the keyboard's bottom inset, so the sheet content moves above the keyboard;
                    // the insets are returned unconsumed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        WindowCompat.setDecorFitsSystemWindows(it, false)
                        dialog?.window?.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                            val imeBottom = WindowInsetsCompat.toWindowInsetsCompat(insets)
                                .getInsets(WindowInsetsCompat.Type.ime()).bottom
                            requireView().setPadding(0, 0, 0, imeBottom)
                            insets
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                }

                (activity as? MainActivity)?.addPermissionCallback(PERMISSION_GPS, this)
                requireView().findViewById<LinearLayout>(R.id.rootDialogKebabPickCity).setBackgroundResource(
                    R.drawable.background_bottom_kebab_dialog)
                requireView().findViewById<ImageButton>(R.id.backButton).visibility = View.GONE
                requireView().findViewById<View>(R.id.bottom_sheet_dialog_indicator).visibility = View.VISIBLE
            }
        }

        // Only switching the toggle on asks for fine location; switching it off does nothing here,
        // and a denial turns it back off in requestResult.
        requireView().findViewById<SwitchMaterial>(R.id.toggleAuto).setOnClickListener {
            if (requireView().findViewById<SwitchMaterial>(R.id.toggleAuto).isChecked) {
                ActivityCompat.requestPermissions(requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_GPS)
            }
        }
        requireView().findViewById<TextView>(R.id.title).text = getString(
            if (onlyDisplay) R.string.settingsTitleFrequency else R.string.settingsTitleChooseFrequency)
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<RecyclerView>(R.id.radioSelector).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalSpacingItemDecoration(requireContext().dimensInPx(R.dimen.marginStartEndRadioProgramSelector)))
        }
        requireView().findViewById<RecyclerView>(R.id.radioFrequencyList).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Turns off nested scrolling so the list does not pass its scroll to the bottom sheet.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        // Emptying the field fires afterTextChanged, which swaps the icon back to search, makes
        // the button unclickable and lets the sheet return to its normal state.
        requireView().findViewById<ImageView>(R.id.clearButton).setOnClickListener {
            requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).setText("")
        }

        requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty query shows the search icon and disables the button; a non-empty
                    // one shows the close icon so the button can clear the text.
                    if (requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).text.toString().isNotEmpty()) {
                        requireView().findViewById<ImageView>(R.id.clearButton).apply {
                            setImageDrawable(this@FrequencyListFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_close_rounded) })
                            isClickable = true
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.clearButton).apply {
                            setImageDrawable(this@FrequencyListFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_search) })
                            isClickable = false
                        }
                    }
                    (requireView().findViewById<RecyclerView>(R.id.radioFrequencyList).adapter as? RadioFrequencyAdapter)?.newSearchText(s?.toString() ?: "")

                    // Non-empty text forces the sheet fully open; with empty text
                    // setSheetState(null) only animates the layout change and leaves the sheet
                    // state as it is.
                    if (requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).text.toString().isNotEmpty()) {
                        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                    } else {
                        setSheetState(null)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* unused */ }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* unused */ }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.rootDialogKebabPickCity).setOnTouchListener { _, _ ->
            requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).clearFocus()
            // Returning false leaves the touch unconsumed, so children still get it after focus is
            // cleared.
            false
        }

        if (dialog is BottomSheetDialog) {
            (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // The position is null when the layout manager is not linear and -1 when
                        // no item is fully visible, such as an empty list; both differ from 0, so
                        // either case also blocks dragging.
                        val first = (requireView().findViewById<RecyclerView>(R.id.radioFrequencyList).layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()

                        // Keep the sheet expanded while the list is not scrolled to the top
                        if (newState == BottomSheetBehavior.STATE_DRAGGING &&
                            first != 0 &&
                            !dragIsAllowed) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* unused */ }
                })
            }
        }

        uiScope.launch {
            // A null radio list leaves the selector hidden and loads no frequencies.
            withContext(Dispatchers.IO) { ScheduleManager.getRadioList() }?.let { initRadioSelector(it) }
        }
    }

    override fun requestResult(permissions: Array<out String>?, grantResults: IntArray?) {
        when {
            // Granted saves AUTO for the current radio and reloads its frequencies, so the
            // nearest one shows selected. Without a selected radio nothing is saved.
            grantResults?.getOrNull(0) == PackageManager.PERMISSION_GRANTED -> uiScope.launch(block = FrequencySaveAndRefresh(this))
            else -> uiScope.launch {
                // Denial, and null or empty grant results, all land here because getOrNull(0) then
                // gives something other than PERMISSION_GRANTED.
                requireView().findViewById<SwitchMaterial>(R.id.toggleAuto).isChecked = false
            }
        }
    }

    suspend fun handleResult(list: List<GeoBoFrequency>, nationalGeoBo: GeoBo?, radio: Radio) {
        // Without a context nothing saved is found, so the national entry is marked as selected.
        val geoBoSaved: GeoBoSaved? = context?.let { GeoBoRepository.getSavedSelectedFrequencyData(radio.slug, it) }
        if (!onlyDisplay) {
            // The auto switch and its card appear only when choosing a frequency; the card is
            // hidden again whenever another radio is tapped.
            requireView().findViewById<SwitchMaterial>(R.id.toggleAuto).setChecked(geoBoSaved?.auto == true)
            requireView().findViewById<CardView>(R.id.cardAuto).visible()
        }

        // Kept so later loads from loadRadioFrequencies can rebuild the national entry without
        // fetching it again.
        currentGeoBo = nationalGeoBo

        requireView().findViewById<RecyclerView>(R.id.radioFrequencyList).adapter =
            RadioFrequencyAdapter(
                ArrayList<ViewItemRadioFrequency>().apply {
                    // The national entry's frequency is a string resource picked by slug and
                    // parsed as a float, 0f when it does not parse; it is marked selected only
                    // when nothing has been saved for this radio.
                    nationalGeoBo?.let { geoBo ->
                        add(ViewItemRadioFrequencyGeoBoTypeFrequency(getString(R.string.titleRadioFrequencyNational)))
                        add(ViewItemRadioFrequencyGeoBoFrequency(GeoBoFrequency(geoBo.name, LocationGeoBo(),
                            when(radio.slug) {
                                "fun_radio" -> getString(R.string.frequency_fun)
                                "rtl" -> getString(R.string.frequency_rtl)
                                "rtl2" -> getString(R.string.frequency_rtl_2)
                                else -> getString(R.string.frequency_rtl)
                            }.toFloatOrNull() ?: 0f,""), geoBoSaved == null))
                    }
                    add(ViewItemRadioFrequencyGeoBoTypeFrequency(getString(R.string.titleRadioFrequencyLocal)))
                    // A local entry is selected when its name equals the saved one; for example,
                    // with a saved entry named Lyon every local entry named Lyon shows as
                    // selected.
                    addAll(list.sortedBy { it.name }.map {
                        ViewItemRadioFrequencyGeoBoFrequency(it, geoBoSaved != null && geoBoSaved.geoBoFrequency.name == it.name)
                    })
                },
                radio,
                onlyDisplay
            ) { geoBoFrequency: GeoBoFrequency ->
                listeners.forEach { it.onFrequencyChanged(geoBoFrequency) }
                // The tapped frequency is saved for this radio and shows selected.
                MultiBranchLambda(1, this, radio, currentGeoBo)(geoBoFrequency)
            }
    }

    private fun initRadioSelector(list: List<Radio>) {
        // Appends to the existing list instead of replacing it; radios of any other type are
        // dropped.
        fullRadioList.addAll(list.filter { it.type is Radio.Type.Live })
        // Starts on rtl2 when present, otherwise on the first radio; for [fun_radio, rtl, rtl2]
        // the index is 2.
        selectedRadioIndex = if (fullRadioList.indexOfFirst { it.slug == "rtl2" } != -1) fullRadioList.indexOfFirst { it.slug == "rtl2" } else 0
        trackRadioSelection(selectedRadioIndex)
        requireView().findViewById<RecyclerView>(R.id.radioSelector).adapter =
            RadioProgramSelectorAdapter(fullRadioList, { onClickRadioSelector(it) }, selectedRadioIndex)
        requireView().findViewById<RecyclerView>(R.id.radioSelector).scrollToPosition(selectedRadioIndex)
        requireView().findViewById<RecyclerView>(R.id.radioSelector).visible()
        // The selected radio's frequencies are read with its national entry, which later loads
        // reuse.
        fullRadioList.getOrNull(selectedRadioIndex)?.let { radio -> uiScope.launch { fetchNationalFrequency(radio, this@FrequencyListFragment) } }
    }

    fun onClickRadioSelector(index: Int) {
        // Clearing the search and hiding the auto card happen even for the current or an
        // out-of-range index; the card only comes back when a new load reaches handleResult.
        requireView().findViewById<AutoFocusEditText>(R.id.editSearchCityFrequency).setText("")
        requireView().findViewById<CardView>(R.id.cardAuto).gone()
        if (index != selectedRadioIndex &&
            index >= 0 &&
            index < fullRadioList.size) {
            val old = selectedRadioIndex
            (requireView().findViewById<RecyclerView>(R.id.radioSelector).adapter as? RadioProgramSelectorAdapter)?.update(old, index)
            selectedRadioIndex = index
            loadRadioFrequencies(fullRadioList[selectedRadioIndex])
        }
    }

    fun trackRadioSelection(p: Int) {
        // Guards against a not-found index; an index past the end also returns without tracking.
        if (p == -1) return

        val radio: Radio = fullRadioList.getOrNull(p) ?: return

        DataLayerTracking.track(DataLayerScreenTag(
            DataLayerUser(requireContext(), radio),
            DataLayerPage.Settings(if (onlyDisplay) DataLayerPage.SettingType.FrequencyList else DataLayerPage.SettingType.SetFrequency))
        )
    }

    fun loadRadioFrequencies(radio: Radio?) {
        loge("init(radio: Radio?)", radio?.slug.toString())
        // A null radio leaves the list as it is; otherwise the current adapter is emptied, the
        // frequencies are read on the IO dispatcher, and handleResult installs a new adapter.
        radio?.let { initData ->
            (requireView().findViewById<RecyclerView>(R.id.radioFrequencyList).adapter as? RadioFrequencyAdapter)?.clear()
            uiScope.launch {
                val frequencies = withContext(Dispatchers.IO) { GeoBoRepository.getFrequencyData(initData.slug) }
                handleResult(frequencies, currentGeoBo, initData)
            }
        }
    }

    /**
     * Returns null when the root view cannot be found and Unit otherwise; a null state only runs
     * the 250 ms bounds animation for the next layout change without moving the sheet.
     */
    fun setSheetState(integer: Int?): Unit? {
        return rootView?.let { viewGroup ->
            TransitionManager.beginDelayedTransition(viewGroup,
                ChangeBounds().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 250L
                })
            integer?.let {
                ((dialog as? BottomSheetDialog)?.behavior as? BottomSheetBehavior<*>)?.apply {
                    setState(it)
                }
            }
            Unit
        }
    }

    fun addListener(listener: FrequencyListener) {
        // Duplicates are kept, so a listener added twice is called twice for each tapped
        // frequency.
        listeners.add(listener)
    }
}
