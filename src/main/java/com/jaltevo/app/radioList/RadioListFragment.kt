/*
 * Implements the radio list screen as a passive view: a swipeable card pager over a looping
 * adapter, plus a selector strip that users cannot drag. Both are filled and driven by the
 * presenter created in onViewCreated. The presenter pushes data through setDataTopList and
 * setDataBottomList and toggles the loading, error and data views. Every pager scroll event
 * updates currentIndex and goes through handleScroll, which blends two alternating background and
 * title layers and moves and scales the selector to follow the pager. When the pager settles, the
 * radio at currentIndex is reported back to the presenter.
 */
package com.jaltevo.app.radioList

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.custom.MultiplePageTransformer
import com.jaltevo.app.custom.ZoomOutPageTransformer
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.setAndAnimateTextBackgroundRadioList
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.mobile.Radio
import java.util.Locale
import kotlin.math.floor

class RadioListFragment : MainContract.BottomFragment(), RadioListContract.View {
    /**
     * Created in onViewCreated, so any earlier access, including through handleDeeplink, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter : RadioListPresenter
    /**
     * Null until setDataBottomList runs, so handleScroll, selectBottomList and restartUI do
     * nothing before data arrives.
     */
    private var pageAdapter: RadioPageAdapter? = null
    /**
     * Pager position last reported by onPageScrolled or set by setDataBottomList; it is used for
     * tracking and by restartUI.
     */
    private var currentIndex: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logd("--RadioListFragment--", "OnCreateView")
        return inflater.inflate(R.layout.fragment_radio_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logd("--RadioListFragment--", "OnViewCreated")
        // A new presenter is built each time the view is created, and onDestroyView releases it.
        presenter = RadioListPresenter(this)

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        requireView().findViewById<ViewPager2>(R.id.pagerCardRadio).apply {
            // Unclipped padding and children, plus two offscreen pages, let neighbouring cards
            // stay visible at the sides while the transformers act on them.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 2
            // CompositePageTransformer runs both transformers on each page per scroll step, in the
            // order they are added.
            val compositePageTransformer = CompositePageTransformer().apply {
                addTransformer(ZoomOutPageTransformer())
                addTransformer(MultiplePageTransformer(offsetPx,pageMarginPx))
            }
            setPageTransformer(compositePageTransformer)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Tracking fires only when the pager comes to rest, not for each page passed
                    // during a swipe.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        pageAdapter?.getItem(currentIndex)?.let {
                            presenter.trackRadioSelected(
                                requireContext(),
                                it
                            )
                        }
                    }
                }

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // During a drag, position is the first of the two visible pages, so
                    // currentIndex holds the lower one until the offset returns to zero.
                    currentIndex=position
                    handleScroll(positionOffset,position)
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.pagerSelectorRadio).apply {

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            layoutManager = object : LinearLayoutManager(requireActivity(), HORIZONTAL, false) {
                // Blocks touch drags on the selector; it moves only through
                // scrollToPositionWithOffset in handleScroll.
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // Center the first selector item on screen
            setPadding(
                    (displayMetrics.widthPixels / 2) - (resources.getDimensionPixelOffset(R.dimen.diametreSelector) / 2),
                    paddingTop,
                    paddingEnd,
                    paddingBottom
            )
            clipToPadding = false
        }
        // The inset listener below pads the root's bottom by the system window inset and returns
        // the insets unchanged, so the content clears the navigation area.
        requireActivity().window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(
                requireView().findViewById(R.id.rootContentRadioList),
                { v, insets ->
                    insets.also { v.updatePadding(bottom = insets.systemWindowInsetBottom) }
                } )
        // The radios load into the pager and selector set up above, on the slug newInstance stored.
        presenter.onViewCreated(arguments?.getString("radioSlugToSelectKey"))
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        logd("--Navigation--", "[RadioList] onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logd("--Navigation--", "[RadioList] onResume")
    }

    override fun onStop() {
        logd("--RadioListFragment--", "onStop")
        super.onStop()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingRadioList).visible()
    }

    override fun showError() {
        requireView().findViewById<LinearLayout>(R.id.errorRadioList).visible()
    }
    override fun setError(message: String) {
        requireView().findViewById<TextView>(R.id.messageErrorRadioList).text = message
    }
    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingRadioList).gone()
    }
    override fun hideError() {
        requireView().findViewById<LinearLayout>(R.id.errorRadioList).gone()
    }

    override fun showData() {
        requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.dataRadioListGroup).visible()
    }
    override fun hideData() {
        requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.dataRadioListGroup).gone()
    }
    override fun setDataTopList(radioList: List<Radio>) {
        // Selector clicks are forwarded as a position; the non-null assertion throws if the
        // adapter passes null.
        val adapter = RadioSelectorAdapter(radioList) { position ->
            presenter.onClickTopRadio(position!!)
        }
        requireView().findViewById<RecyclerView>(R.id.pagerSelectorRadio).adapter = adapter
    }
    override fun setDataBottomList(radioList: List<Radio>, initIndex : Int) {
        pageAdapter = RadioPageAdapter(radioList, requireActivity(), initIndex)
        pageAdapter?.let {
            requireView().findViewById<ViewPager2>(R.id.pagerCardRadio).adapter = it
            // Start in the middle of the looping adapter
            val cycle = it.itemCount / 2 / radioList.size
            val positionToScroll = cycle * radioList.size + if (initIndex != -1) initIndex else 0
            currentIndex = positionToScroll
            requireView().findViewById<ViewPager2>(R.id.pagerCardRadio).setCurrentItem(positionToScroll, false)
            // Even positions use the Paire title view and odd ones the Impaire view, matching the
            // parity split in handleScroll. A fixed locale keeps the uppercasing independent of
            // the device language.
            if(positionToScroll%2==0){
                requireView().findViewById<TextView>(R.id.txtNameRadioPaire).setAndAnimateTextBackgroundRadioList(
                    requireActivity().windowManager, (radioList[positionToScroll % radioList.size].title).uppercase(Locale.FRENCH))
            }else{
                requireView().findViewById<TextView>(R.id.txtNameRadioImpaire).setAndAnimateTextBackgroundRadioList(
                    requireActivity().windowManager, (radioList[positionToScroll % radioList.size].title).uppercase(Locale.FRENCH))
            }
            // Applies offset 0 once, so backgrounds, titles and the selector match the start page
            // without waiting for a scroll event.
            handleScroll(0F,positionToScroll)
            presenter.trackRadioSelected(requireContext(), it.getItem(initIndex))
        }
    }
    override fun selectBottomList(indexToSelect: Int, radioList: List<Radio>) {
        pageAdapter?.let {

            // Same centring maths as setDataBottomList, but currentIndex is left for
            // onPageScrolled to update.
            val cycle = it.itemCount / 2 / radioList.size
            val positionToScroll = cycle * radioList.size + if (indexToSelect != -1) indexToSelect else 0
            requireView().findViewById<ViewPager2>(R.id.pagerCardRadio).setCurrentItem(positionToScroll, false)
            handleScroll(0F,positionToScroll)

        }
    }

    // Cross-fades the even/odd backgrounds and titles and syncs the top selector with the pager scroll
    private fun handleScroll(positionOffset: Float, position:Int) {
        pageAdapter?.let {
            // These indices are always the even and the odd page among position and position+1.
            // Position 3 gives 4 and 3; position 4 gives 4 and 5.
            val radioPaire = it.getItem((2 * floor((position + 1.0) / 2.0)).toInt())
            val radioImpaire = it.getItem((2 * floor((position + 0.0) / 2.0) + 1).toInt())

            requireView().findViewById<ConstraintLayout>(R.id.backgroundColorPaire).setBackgroundColor(radioPaire.backgroundColor)
            requireView().findViewById<ConstraintLayout>(R.id.backgroundColorImpaire).setBackgroundColor(radioImpaire.backgroundColor)

            // The layer holding position fades out as positionOffset grows while the other fades
            // in. Only the odd background receives this alpha; the even background keeps its own.
            val alphaPaire = if (position % 2 == 0) (1f - positionOffset) else positionOffset
            val alphaImpaire = if (position % 2 == 1) (1f - positionOffset) else positionOffset
            requireView().findViewById<ConstraintLayout>(R.id.backgroundColorImpaire).alpha = alphaImpaire

            requireView().findViewById<TextView>(R.id.txtNameRadioPaire).text = radioPaire.title
            requireView().findViewById<TextView>(R.id.txtNameRadioImpaire).text = radioImpaire.title

            // Title alpha is squared and scaled by 0.08. At offset 0 the current title gets 0.08;
            // at offset 0.5 both get 0.02.
            requireView().findViewById<TextView>(R.id.txtNameRadioPaire).alpha = alphaPaire * alphaPaire * 0.08f
            requireView().findViewById<TextView>(R.id.txtNameRadioImpaire).alpha = alphaImpaire * alphaImpaire *0.08f

            // At rest on an odd page, the even title view holds item position+1 at alpha 0 and has
            // its animation restarted. The next check mirrors this for even pages.
            if (position % 2 == 1 && positionOffset == 0f) {
                requireView().findViewById<TextView>(R.id.txtNameRadioPaire).setAndAnimateTextBackgroundRadioList(
                    requireActivity().windowManager, radioPaire.title.uppercase(Locale.FRENCH))
            }
            if (position % 2 == 0 && positionOffset == 0f) {
                requireView().findViewById<TextView>(R.id.txtNameRadioImpaire).setAndAnimateTextBackgroundRadioList(
                    requireActivity().windowManager, radioImpaire.title.uppercase(Locale.FRENCH))
            }
            // At offset 0, the item after position is placed one selector diameter from the start.
            // It slides to zero as the swipe completes, so the strip advances one item per page.
            val globalOffsetPx = (resources.getDimensionPixelOffset(R.dimen.diametreSelector) * (1 - positionOffset)).toInt()
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.pagerSelectorRadio).layoutManager
            if (layoutManager is LinearLayoutManager) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                layoutManager.scrollToPositionWithOffset(position + 1, globalOffsetPx)
            }
            requireView().findViewById<RecyclerView>(R.id.pagerSelectorRadio).children.forEach {
                val backgroundRadio = it.findViewById<View>(R.id.backgroundRadioSelector)
                // Children are matched by tag against the pager position. At offset 0.25, the tag
                // equal to position scales to 1.495 with background alpha 0.75, and position+1
                // scales to 1.165 with alpha 0.25. Every other child resets to scale 1 and alpha
                // 0.
                when (it.tag) {
                    position + 1 -> {
                        it.scaleX = 1f + (0.66f * positionOffset)
                        it.scaleY = 1f + (0.66f * positionOffset)
                        backgroundRadio.alpha = 1f * positionOffset
                    }
                    position -> {
                        it.scaleX = 1f + (0.66f * (1 - positionOffset))
                        it.scaleY = 1f + (0.66f * (1 - positionOffset))
                        backgroundRadio.alpha = 1f - 1f * positionOffset
                    }
                    else -> {
                        it.scaleX = 1f
                        it.scaleY = 1f
                        backgroundRadio.alpha = 0f
                    }
                }
            }
        }

    }
    override fun selectRadioPage(positionClicked: Int) {
        // Uses positionClicked directly as a pager position, with the default smooth scroll.
        requireView().findViewById<ViewPager2>(R.id.pagerCardRadio).setCurrentItem(positionClicked)
    }

    override fun restartUI() {
        logd("reclick","RadioListFragment reclicked")
        (pageAdapter?.getItem(currentIndex))?.let {
            requireView().findViewById<ViewPager2>(R.id.pagerCardRadio)
                .setCurrentItem(presenter.findClosestSlugOf(currentIndex,it), true )
        }
    }

    companion object {
        fun newInstance(radioSlugToSelect: String? = null): RadioListFragment {
            return RadioListFragment().apply {
                // A null slug leaves arguments unset, and onViewCreated then reads the slug as
                // null.
                if (radioSlugToSelect != null) {
                    arguments = bundleOf("radioSlugToSelectKey" to radioSlugToSelect)
                }
            }
        }
    }

    /**
     * Valid only after onViewCreated has initialised the presenter.
     */
    fun handleDeeplink(radioSlugToSelect: String?) {
        presenter.handleDeeplink(radioSlugToSelect)
    }
}
