/*
 * Shows a home screen that pairs a horizontal pager of verticale pages with a carousel of round
 * radio logos kept in step with it. The presenter pushes data in through onDisplayVerticaleHome
 * and onDisplayRadioLogoCarousel. The pager's scroll callbacks then drive updateCarouselScroll,
 * which scrolls the carousel and scales its logos, and each idle stop reports the selected page to
 * the presenter. Scroll results from another fragment update isVerticaleOnTop and feed
 * handleVerticaleScroll, then reinstall the carousel touch listener. While the verticale is not on
 * top, the carousel cannot scroll, and logo clicks or swipes instead post a result asking for the
 * verticale to scroll back.
 */
package com.jaltevo.app.newHome

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.screenWidth
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.isInDarkMode
import com.jaltevo.app.extension.setLightStatusBar
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.mobile.VerticaleDisplay
import kotlin.math.roundToInt

class NewHomeFragment : MainContract.BottomFragment(), NewHomeContract.View {

    private lateinit var presenter: NewHomePresenter
    private lateinit var newHomeAdapter: NewHomePagerAdapter
    private lateinit var newRadioSelectorAdapter: NewRadioSelectorAdapter
    /**
     * Read live by the carousel layout manager, the touch listener, onClickRadioLogo and
     * restartUI, so changing it immediately switches between browsing the carousel and redirecting
     * input to the verticale.
     */
    var isVerticaleOnTop = false
    /**
     * Pager position chosen at first display, reused by onDisplayRadioLogoCarousel and restartUI.
     */
    private var pagerRadioIndex = 0
    /**
     * Last page reported by onPageSelected; 0 is also treated as not yet set in
     * onDisplayRadioLogoCarousel.
     */
    private var currentPageIndex = 0
    private var screenWidthRatio = 0f
    /**
     * Status bar height, 0 until the first window insets arrive; handleVerticaleScroll uses it as
     * the base carousel top margin.
     */
    var topInset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers on the parent fragment manager for scroll updates. isVerticaleOnTop must be
        // stored before initMotionEvent runs, because that method picks its listener from the
        // flag.
        setFragmentResultListener(childIxveVelScrollRequestKey) { _, bundle ->
            isVerticaleOnTop = bundle.getBoolean(isVerticaleOnTopBundleKey)
            handleVerticaleScroll(bundle.getInt(verticaleScrollOffsetKey))
            initMotionEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_new_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when newInstance was given no slug, in which case the presenter receives null.
        val radioSlugToSelect = arguments?.getString("radioSlugToSelectKey")
        presenter = NewHomePresenter(this)

        requireActivity().window.statusBarColor = Color.TRANSPARENT

        val screenWidth = requireContext().screenWidth
        requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
            .apply {
                // Horizontal scrolling is allowed only while the verticale is on top; the flag is
                // read on every check rather than captured.
                layoutManager = object : LinearLayoutManager(requireActivity(), HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean {
                        return isVerticaleOnTop
                    }
                }
                // Left padding of half the screen minus half a selector puts the first logo in the
                // centre, e.g. 1080 px wide and 120 px diameter gives 480 px; clipToPadding false
                // lets other logos draw inside that padding.
                setPadding(
                    screenWidth/2 - resources.getDimensionPixelOffset(R.dimen.diametreSelector)/2,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
                clipToPadding = false
            }
        requireView().findViewById<ViewPager2>(R.id.viewPagerNewHome)
            .apply {
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 1
            }

        // Only records the status bar inset and returns the insets unchanged, so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentNewHome)) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            insets
        }

        screenWidthRatio = (context?.screenWidth ?: 0)/resources.getDimensionPixelSize(R.dimen.diametreSelector).toFloat()
        presenter.setup(radioSlugToSelect)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val backgroundView: View = requireView().findViewById(R.id.radioLogoCarouselNewHomeBackground)
        // The animation runs only when the background is a plain ColorDrawable; its target color
        // is resolved again under the new configuration.
        val currentColor = (backgroundView.background as? ColorDrawable)?.color
        val targetColor = backgroundView.context?.color(R.color.backgroundBottomBar)
        if (currentColor != null && targetColor != null) {
            ValueAnimator
                .ofArgb(currentColor, targetColor)
                .apply {
                    duration = 250L
                    addUpdateListener { animator ->
                        backgroundView.setBackgroundColor(animator.animatedValue as Int)
                    }
                    start()
                }
        }
        updateStatusBarStyle()
    }

    override fun onResume() {
        super.onResume()
        updateStatusBarStyle()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter is paused and detached before the superclass call, while the view still
        // exists.
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onShowLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingNewHome).visible()
    }

    override fun onHideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingNewHome).invisible()
    }

    override fun onShowError() {

    }

    /**
     * Requires a non-empty list, since its size is a divisor. With 1000 adapter items and 10
     * radios, pageIndexToSelect is 1000/2/10 = 50 and radio 3 gives position 503; a radioIndex of
     * -1 falls back to the first radio, giving 500.
     */
    override fun onDisplayVerticaleHome(verticaleDisplayList: List<VerticaleDisplay>, radioIndex: Int) {
        activity?.let {
            newHomeAdapter = NewHomePagerAdapter(verticaleDisplayList, it)
            val pageIndexToSelect = newHomeAdapter.itemCount/2/verticaleDisplayList.size
            val realRadioIndex = pageIndexToSelect*verticaleDisplayList.size + if (radioIndex == -1) 0 else radioIndex
            pagerRadioIndex = realRadioIndex

            // The carousel is scrolled to the same position as the pager so both start aligned.
            val radioLogoCarouselLayoutManager = requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome).layoutManager
            (radioLogoCarouselLayoutManager as? LinearLayoutManager)?.scrollToPosition(realRadioIndex)

            trackRadioAt(realRadioIndex)

            requireView().findViewById<ViewPager2>(R.id.viewPagerNewHome)
                .apply {
                    adapter = newHomeAdapter
                    setCurrentItem(realRadioIndex, false)
                    // Scroll progress moves the carousel continuously, while tracking waits for
                    // SCROLL_STATE_IDLE so pages passed mid-swipe are not reported.
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            updateCarouselScroll(positionOffset, position)
                        }

                        override fun onPageSelected(position: Int) {
                            currentPageIndex = position
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                            when(state) {
                                ViewPager2.SCROLL_STATE_IDLE -> trackRadioAt(currentPageIndex)
                            }
                        }
                    })
                }
        }
    }

    override fun onDisplayRadioLogoCarousel(verticaleDisplayList: List<VerticaleDisplay>) {
        newRadioSelectorAdapter = NewRadioSelectorAdapter(verticaleDisplayList)
        // Until a page has been selected, the starting pager position is used so
        // handleVerticaleScroll scales the right logo.
        if (currentPageIndex == 0) currentPageIndex = pagerRadioIndex

        requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
            .apply {
                adapter = newRadioSelectorAdapter
            }
    }

    /**
     * Does nothing when the adapter has no item at index.
     */
    private fun trackRadioAt(index: Int) {
        newHomeAdapter.getItem(index)?.let {
            presenter.trackRadioSelected(requireContext(), it)
        }
    }

    /**
     * When collapsed, a click only asks the listening fragment to bring the verticale back; when
     * on top, it moves the pager to the clicked position with the default smooth scroll.
     */
    override fun onClickRadioLogo(positionClicked: Int) {
        if (!isVerticaleOnTop) {
            setFragmentResult("isVerticaleScrolledRequestKey", bundleOf("isVerticaleScrolledBundleKey" to true))
        } else {
            requireView().findViewById<ViewPager2>(R.id.viewPagerNewHome).setCurrentItem(positionClicked)
        }
    }

    // Shrinks the logo carousel and fades its background in as the verticale content scrolls
    fun handleVerticaleScroll(verticaleScrollOffset: Int) {
        // Integer division, so the carousel reacts to one pixel per six of verticale scroll. With
        // minLogoSize 100 (delta 66, max 166) and an offset of 120: carouselScrollOffset 20,
        // logoSize 146, logoScale 1.46, paddingRatio about 0.30, backgroundAlpha about 0.29.
        val carouselScrollOffset = verticaleScrollOffset / 6
        var logoSize = maxLogoSize - carouselScrollOffset
        if (logoSize <= minLogoSize) {
            logoSize = minLogoSize
        } else if (logoSize >= maxLogoSize) {
            logoSize = maxLogoSize
        }
        val logoScale = logoSize.toFloat() / minLogoSize
        val paddingRatio = 1 - (logoSize - minLogoSize) / deltaLogoSize
        val halfDeltaLogoSize = deltaLogoSize / 2

        // In light mode, the status bar turns light once the carousel has moved half the size
        // range (33 px in the example) and is cleared below that; dark mode leaves it unchanged
        // here.
        if (carouselScrollOffset <= halfDeltaLogoSize && activity?.isInDarkMode == false) {
            (activity as? MainActivity)?.clearLightStatusBar()
        } else if (carouselScrollOffset >= halfDeltaLogoSize && activity?.isInDarkMode == false) {
            (activity as? MainActivity)?.setLightStatusBar()
        }

        val scaledPadding = context?.dimensInPx(R.dimen.paddingSelector)?.times(paddingRatio)
        // The top margin shrinks from topInset by the padding scaled by paddingRatio, which grows
        // from 0 at full logo size to 1 at minimum size.
        val carouselTopMargin = topInset - (scaledPadding?.roundToInt() ?: 0)
        val backgroundAlpha = (1 - (logoSize.toFloat() - minLogoSize) / (maxLogoSize.toFloat() - minLogoSize)) * radioLogoCarouselMaxBackgroundAlpha

        if (logoSize in minLogoSize..maxLogoSize) {
            val carouselHeight = context?.dimensInPx(R.dimen.paddingSelector)?.plus(logoSize)
            requireView().findViewById<View>(R.id.radioLogoCarouselNewHomeBackground).alpha = backgroundAlpha
            val carousel = requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
            if (carouselHeight != null) {
                val layoutParams = carousel.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = carouselHeight
                layoutParams.setMargins(carousel.marginLeft, carouselTopMargin, carousel.marginRight, carousel.marginBottom)
                carousel.layoutParams = layoutParams
            }
            // Relies on each child's tag holding its adapter position as an Int: only the current
            // logo is scaled, and the others get half the carousel background alpha on their own
            // backgrounds.
            for (logoView in carousel.children) {
                if (logoView.tag == currentPageIndex) {
                    logoView.scaleX = logoScale
                    logoView.scaleY = logoScale
                } else {
                    logoView.findViewById<View>(R.id.backgroundRadioSelector).alpha = 0.5f * backgroundAlpha
                }
            }
        }
    }

    /**
     * touchDownX is local to each call, and setOnTouchListener replaces the previous listener, so
     * every scroll result starts from a clean gesture state.
     */
    fun initMotionEvent() {
        var touchDownX: Float? = null
        if (isVerticaleOnTop) {
            requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
                .setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> touchDownX = event.x
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchDownX = null
                    }
                    // Returns false while on top, so the RecyclerView still handles the gesture
                    // and scrolls.
                    !isVerticaleOnTop
                }
        } else {
            requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
                .setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> touchDownX = event.x
                        MotionEvent.ACTION_UP -> {
                            val downX = touchDownX
                            touchDownX = null
                            // a horizontal swipe on the collapsed carousel brings the verticale back to top
                            if (downX != null && downX != event.x) {
                                setFragmentResult("isVerticaleScrolledRequestKey", bundleOf("isVerticaleScrolledBundleKey" to true))
                            }
                        }
                    }
                    // Never consumes the event; because canScrollHorizontally is false in this
                    // state, the carousel itself does not move.
                    false
                }
        }
    }

    /**
     * offset runs from 0 to 1 as the pager moves from position toward position + 1. With a 120 px
     * diameter and offset 0.25, item position + 1 is placed 90 px past the padded start, scaled
     * 1.165, while item position is scaled 1.495.
     */
    private fun updateCarouselScroll(offset: Float, position: Int) {
        val currentRatioOffset = 1 - offset
        // At offset 0 the next logo sits one diameter after the centred one; as offset reaches 1
        // it slides into the centre slot.
        val scrollEnd = (resources.getDimensionPixelOffset(R.dimen.diametreSelector)*currentRatioOffset).toInt()
        (requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome).layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position + 1, scrollEnd)
        val radioSelectorRecyclerView = requireView().findViewById<RecyclerView>(R.id.radioLogoCarouselNewHome)
        for (radioSelectorView in radioSelectorRecyclerView.children) {
            val backgroundRadioSelector = radioSelectorView.findViewById<View>(R.id.backgroundRadioSelector)
            val placeholderRadioSelector = radioSelectorView.findViewById<View>(R.id.placeholderRadioSelector)
            val itemPosition = radioSelectorView.tag
            when(itemPosition) {
                // The incoming logo grows and shows its background as its placeholder fades, in
                // proportion to offset.
                position + 1 -> {
                    // scrolling to the right ↓
                    val ratio = 1 + offset*0.66f
                    radioSelectorView.scaleX = ratio
                    radioSelectorView.scaleY = ratio
                    // show background
                    backgroundRadioSelector.alpha = offset
                    placeholderRadioSelector.alpha = 1 - offset
                }
                // The outgoing logo does the reverse, shrinking toward normal size and fading its
                // background.
                position -> {
                    // scrolling to the left ↑
                    val ratio = 1 + currentRatioOffset*0.66f
                    radioSelectorView.scaleX = ratio
                    radioSelectorView.scaleY = ratio
                    // show background
                    backgroundRadioSelector.alpha = 1 - offset
                    placeholderRadioSelector.alpha = offset
                }
                else -> {
                    radioSelectorView.scaleX = 1.0f
                    radioSelectorView.scaleY = 1.0f
                    // hide background
                    backgroundRadioSelector.alpha = 0f
                }
            }
        }
    }

    companion object {
        const val verticaleScrollOffsetKey = "verticaleScrollOffsetKey"
        const val isVerticaleOnTopBundleKey = "isVerticaleOnTopBundleKey"
        const val childIxveVelScrollRequestKey = "childIxveVelScrollRequestKey"
        const val radioLogoCarouselScrollFactor = 6f
        const val radioLogoCarouselScaleFactor = 0.66f
        const val radioLogoCarouselMaxBackgroundAlpha = 0.95f

        /**
         * Selector diameter minus its padding, read again from the application on every access.
         */
        val minLogoSize: Int
            get() {
                val application = SwitchApplication.get()
                return application.dimensInPx(R.dimen.diametreSelector) - application.dimensInPx(R.dimen.paddingSelector)
            }
        /**
         * Computed once when the companion object is initialised; for a minLogoSize of 100 this
         * gives 66 and a maxLogoSize of 166.
         */
        val deltaLogoSize: Float = minLogoSize*radioLogoCarouselScaleFactor
        val maxLogoSize: Int = (minLogoSize + deltaLogoSize).roundToInt()

        /**
         * Arguments are set only for a non-null slug, under the same key onViewCreated reads.
         */
        fun newInstance(radioSlugToSelect: String?) = NewHomeFragment().apply {
            if (radioSlugToSelect != null) {
                arguments = bundleOf("radioSlugToSelectKey" to radioSlugToSelect)
            }
        }
    }

    /**
     * The status bar is light only in light mode with a visible carousel background; every other
     * case clears it, and nothing happens without an activity.
     */
    private fun updateStatusBarStyle() {
        val backgroundView: View = requireView().findViewById(R.id.radioLogoCarouselNewHomeBackground)
        val backgroundNotTransparent = backgroundView.alpha != 0f
        val activity = activity

        when {
            activity != null && activity.isInDarkMode && backgroundNotTransparent -> {
                activity.clearLightStatusBar()
            }
            activity != null && activity.isInDarkMode && !backgroundNotTransparent -> {
                activity.clearLightStatusBar()
            }
            activity != null && !activity.isInDarkMode && backgroundNotTransparent -> {
                activity.setLightStatusBar()
            }
            activity != null && !activity.isInDarkMode && !backgroundNotTransparent -> {
                activity.clearLightStatusBar()
            }
        }
    }

    /**
     * On top, the pager jumps without animation back to its starting position, and the carousel is
     * reset at offset 0 so that logo is fully enlarged before the position is tracked. Otherwise
     * it asks the listening fragment to bring the verticale back.
     */
    override fun restartUI() {
        if (isVerticaleOnTop) {
            requireView().findViewById<ViewPager2>(R.id.viewPagerNewHome).setCurrentItem(pagerRadioIndex, false)
            updateCarouselScroll(0f, pagerRadioIndex)
            trackRadioAt(pagerRadioIndex)
        } else {
            setFragmentResult("isVerticaleScrolledRequestKey", bundleOf("isVerticaleScrolledBundleKey" to true))
        }
    }
}
