/*
 * Shows the search screen, a search bar over a result list, driven by SearchPresenter through the
 * SearchContract.View methods. onCreateView creates the presenter and inflates the layout.
 * onViewCreated places the bar under the status bar, wires the text field, buttons and endless
 * scrolling, then hands the arguments to the presenter. List updates all go to the SearchAdapter
 * installed by setFirstInitialListSearch; before that the adapter cast yields null and the update
 * is skipped. Appearing and hiding animate the root's constraints alongside a value animator, and
 * coroutines launched on scope are cancelled when the view is destroyed.
 */
package com.jaltevo.app.search

import actions.ItemActionDispatcher
import actions.SearchConstraintSets
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ui.listeners.AnimationUpdateListener
import com.jaltevo.app.R
import com.jaltevo.app.custom.EndlessRecyclerViewScrollListener
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.hideSoftKeyboard
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.setLightStatusBar
import com.jaltevo.app.extension.showKeyboard
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import app.concurrent.futures.AppUtils
import app.search.coroutine.delayedBackNavigation
import app.search.coroutine.runDelayedCallback
import app.search.coroutine.SearchBarClickListener
import app.search.coroutine.SearchCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.listeners.AnimatorUpdateDispatcher
import kotlin.jvm.internal.Ref

class SearchFragment : Fragment(), SearchContract.View {

    /**
     * Replaced by a new SearchPresenter each time the view is created, and detached in
     * onDestroyView.
     */
    lateinit var presenter: SearchPresenter
    /**
     * Guards the one-time inset setup in onViewCreated. onDestroyView resets it so a recreated
     * view is laid out again.
     */
    var isReady = false
    /**
     * Parent of the coroutines on scope. onDestroyView cancels only its children, so the job stays
     * active and a later view can launch on the same scope.
     */
    private val job = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)
    /**
     * Shared by animateAppear and hideSearchAnimated, so the constraint change lasts the same 300
     * ms as their background animators.
     */
    private val transition : AutoTransition = AutoTransition().apply {
        duration = 300L
        interpolator = LinearInterpolator()
    }

    override fun addDataLoadingMoreContent(
        typeRadio: SearchViewItemContentList.TypeRadio,
        dataToAdd: List<SubItemCarouselItemAdapter.SubContentViewItem>
    ) {
        // view!! throws if this runs after the view is destroyed. The safe cast gives null until
        // setFirstInitialListSearch has installed a SearchAdapter, and the call is then skipped.
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.addLoadMoreItemContent(typeRadio, dataToAdd)
    }

    override fun addDataLoadingMoreReplay(dataToAdd: List<SearchViewItem>) {
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.addLoadMoreItemReplay(dataToAdd)
    }

    override fun animateAppear() {
        val rootFragmentSearch =
            view!!.findViewById<ConstraintLayout>(R.id.rootFragmentSearch)

        // The constraint transition and the value animator below start together, and each runs for
        // 300 ms.
        animateConstraint(rootFragmentSearch, SearchConstraintSets.appearConstraints, transition)

        val backGroundAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Shared listener class, the index selects the update behaviour
        backGroundAnimator.addUpdateListener(AnimatorUpdateDispatcher(this, 8))
        backGroundAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The keyboard opens only once the appear animation ends. view is read with ?.
                // because the fragment may have lost its view by then.
                view?.findViewById<EditText>(R.id.editTextSearchExplorer)?.showKeyboard()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        backGroundAnimator.duration = 300L
        backGroundAnimator.start()
    }

    override fun animateCloseToMagnify() {
        view!!
            .findViewById<AppCompatImageView>(R.id.searchAndClearButton)
            .apply {
                val drawable = requireContext().drawable(R.drawable.ic_search)
                drawable?.setTint(requireContext().color(R.color.black))
                setImageDrawable(drawable)
            }
    }

    override fun animateMagnifyToClose() {
        val searchAndClearButton = view!!.findViewById<AppCompatImageView>(R.id.searchAndClearButton)

        searchAndClearButton.apply {
            val drawable = requireContext().drawable(R.drawable.ic_close)
            drawable?.setTint(requireContext().color(R.color.black))
            setImageDrawable(drawable)
        }
    }

    override fun clearSearchList() {
            val adapter =
                view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                    .adapter as? SearchAdapter

        adapter?.clearSearch()

            // The list stays hidden after being emptied until setNewSearch, setNoDataFound or
            // setFirstInitialListSearch makes it visible again.
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView).invisible()
    }

    /**
     * The hide animation starts first, then backListener goes to runDelayedCallback on scope, so
     * destroying the view cancels the pending work.
     */
    fun handleBack(backListener: () -> Unit) {
        hideSearchAnimated()
        scope.launch { runDelayedCallback(backListener) }
    }

    override fun isLoadingSearchVisible(isVisible: Boolean) {
        if (isVisible) {
            view!!.findViewById<ProgressBar>(R.id.loadingSearch).visible()
        } else {
            view!!.findViewById<ProgressBar>(R.id.loadingSearch).invisible()
        }
    }

    override fun navigateToBack() {
        hideSearchAnimated()

        // Launched on scope like handleBack, so it is cancelled together with the view's
        // coroutines.
        scope.launch { delayedBackNavigation(this@SearchFragment) }
    }

    override fun navigateToDetailContent(content: Content, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio)
        // The keyboard is hidden after the navigation request. This also happens when the activity
        // is not a MainActivity and no navigation occurs.
        hideSoftKeyboard()
    }

    override fun navigateToDetailSound(replayId: String, content: Content?) {
        (activity as? MainActivity)?.navigateToDetailSoundById(replayId, Pair(null, false))
        hideSoftKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter must exist before onViewCreated, which uses it for text, scroll and
        // argument handling.
        presenter = SearchPresenter(this)
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onDestroyView() {
        // Runs before the presenter detaches, so coroutines from handleBack and navigateToBack are
        // cancelled while the presenter still holds this view.
        job.cancelChildren()
        isReady = false
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setLightStatusBar()

        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<ConstraintLayout>(R.id.rootFragmentSearch)
        ) { _, insets ->
            // isReady makes this run at most once per view: the bar's height grows relative to its current
            // value, and the same inset is its top padding, so its content keeps its space.
            if (!isReady) {
                isReady = true
                val searchBar = view.findViewById<ConstraintLayout>(R.id.searchBar)
                searchBar.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                val layoutParams = searchBar.layoutParams as ConstraintLayout.LayoutParams
                // Example: a 24 px inset on a 56 px bar gives top padding 24 and height 80. This
                // relies on the bar having a fixed pixel height.
                layoutParams.height = insets.systemWindowInsetTop + layoutParams.height
                searchBar.layoutParams = layoutParams
                // Read after the increase, so the list's top padding already includes the inset.
                view.findViewById<RecyclerView>(R.id.searchRecyclerView).setPadding(
                    0, layoutParams.height + requireContext().dpToPx(8).toInt(), 0,
                    requireContext().dimensInPx(R.dimen.heightStickyPlayerOpen)
                )
            }
            // Returned unchanged, so the insets are not consumed here.
            insets
        }

        view.findViewById<EditText>(R.id.editTextSearchExplorer)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The presenter is called only while the fragment has a context. Every edit
                    // triggers a search call, including clearSearch emptying the field.
                    context?.let {
                        presenter.onSearch(s?.toString(), it)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

        // Each bar control gets its own SearchBarClickListener index.
        view.findViewById<ImageButton>(R.id.backButtonSearch)
            .setOnClickListener(SearchBarClickListener(this, 0))

        view.findViewById<AppCompatImageView>(R.id.searchAndClearButton)
            .setOnClickListener(SearchBarClickListener(this, 1))

        view.findViewById<View>(R.id.fakeBackgroundSearch)
            .setOnClickListener(SearchBarClickListener(this, 2))

        val recyclerView: RecyclerView = view.findViewById(R.id.searchRecyclerView)

        // The same manager goes to the endless scroll listener and to the list below, so the
        // listener reads the positions of the list it scrolls.
        val layoutManager = LinearLayoutManager(requireContext())

        view.findViewById<RecyclerView>(R.id.searchRecyclerView).addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    val adapter =
                        view?.adapter as? SearchAdapter

                    // Without an adapter the presenter is told nothing is loading. page is the
                    // listener's next page number.
                    presenter.onLoadMoreVertical(adapter?.isLoading() ?: false, page)
                }
            })

        recyclerView.layoutManager = layoutManager

        // The keys match those written by newInstance, so a fragment created another way passes
        // nulls.
        presenter.onCreateView(
            arguments?.getParcelable<Radio>("keyRadio"),
            arguments?.getParcelable<AlgoliaConfiguration>(
                "keyAlgoliaConfiguration")
        )
    }

    override fun setFirstInitialListSearch(listToDisplay: List<SearchViewItem>, radio: Radio) {
        // SearchViewItemContentList elements receive the text paints and vertical content
        // dimensions through setGreaterHeightItem before the adapter is built from the list. Other
        // items are left as they are.
        listToDisplay.forEach { element ->
            if (element is SearchViewItemContentList) {
                requireContext().run {
                    element.setGreaterHeightItem(
                        contentTitleTextPaint,
                        contentPeopleTextPaint,
                        dimensInPx(R.dimen.widthContentVertical),
                        dimensInPx(R.dimen.widthContentVertical),
                        dimensInPx(R.dimen.marginTopContentTitleVerticale),
                        dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                        dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                        dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                        dimensInPx(R.dimen.heightFollowButtonContentVerticale)
                    )
                }
            }
        }

        // Each call installs a new SearchAdapter on a mutable copy of the list, replacing any
        // earlier adapter and its state.
        view!!.findViewById<RecyclerView>(R.id.searchRecyclerView).adapter =
            SearchAdapter(
                listToDisplay.toMutableList(),
                radio,
                SearchCallbacks(this, 0),
                SearchCallbacks(this, 1),
                SearchCallbacks(this, 2),
                ItemActionDispatcher(this, 1)
            )

        view!!.findViewById<RecyclerView>(R.id.searchRecyclerView).visible()
    }

    override fun setFollowedChangeList(newSubscriptionContentList: List<SubscriptionContent>) {
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.setFollowedChangeList(newSubscriptionContentList)
    }

    override fun setFollowedItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
    ) {
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.setFollowItem(isFollowed, positionToUpdate, itemChanged)
    }

    /**
     * Reuses the adapter installed by setFirstInitialListSearch; without that adapter only the
     * visibility changes.
     */
    override fun setNewSearch(listToDisplay: List<SearchViewItem>) {
            val adapter =
                view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                    .adapter as? SearchAdapter

        adapter?.setNewSearch(listToDisplay)

            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView).visible()
    }

    override fun setNoDataFound() {
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.setNoDataFound()
        view!!.findViewById<RecyclerView>(R.id.searchRecyclerView).visible()
    }

    override fun stopLoadingMoreContent(typeRadio: SearchViewItemContentList.TypeRadio) {
        val adapter =
            view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
                .adapter as? SearchAdapter

        adapter?.stopLoadingContent(typeRadio)
    }

    /**
     * Mirrors animateAppear with the hide constraints and a 1 to 0 animator. handleBack and
     * navigateToBack call it before launching their work.
     */
    fun hideSearchAnimated() {
        val rootFragmentSearch =
            view!!.findViewById<ConstraintLayout>(R.id.rootFragmentSearch)

        animateConstraint(rootFragmentSearch, SearchConstraintSets.hideConstraints, transition)

        val backGroundAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)

        // Flag shared with the update listener across animation frames
        val hasChanged = Ref.BooleanRef()

        // hasChanged is created for this one animation, so every hide starts with the flag false
        // and the listener keeps its state across frames.
        backGroundAnimator.addUpdateListener(AnimationUpdateListener(1, this, hasChanged))

        backGroundAnimator.duration = 300L
        backGroundAnimator.start()
    }

    /**
     * Animates from the root's current constraints to the ones block sets. Both callers here pass
     * the shared 300 ms transition instead of the default.
     */
    private fun animateConstraint(
        root: ConstraintLayout,
        block: (ConstraintSet) -> Unit,
        transition: Transition = AutoTransition().setDuration(500),
    )
    {
        // Must come before applyTo, because the transition records the current layout first;
        // otherwise the change would be applied without animation.
        TransitionManager.beginDelayedTransition(root, transition)
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints, so block only has to set what changes.
        constraintSet.clone(root)
        block(constraintSet)
        constraintSet.applyTo(root)
    }

    companion object {
        const val backStackName = "SearchFragment"

        /**
         * Stores both values under the keys onViewCreated reads back, and both must be Parcelable
         * for getParcelable to return them.
         */
        fun newInstance(
            radio: Radio,
            algoliaConfiguration: AlgoliaConfiguration
        ): SearchFragment =
            SearchFragment().apply {
                arguments = bundleOf(
                    "keyRadio" to radio,
                    "keyAlgoliaConfiguration" to algoliaConfiguration
                )
            }
    }

    override fun clearSearch() {
        // Clearing the field fires the text watcher, so the presenter receives an empty search.
        view!!.findViewById<EditText>(R.id.editTextSearchExplorer).text.clear()
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    fun onKeyBoardChange(isOpen: Boolean) {
        // The cursor shows only while the keyboard is open, and view!! throws if this runs without
        // a view.
        view!!.findViewById<EditText>(R.id.editTextSearchExplorer).isCursorVisible = isOpen
    }

    /**
     * Same safe-cast pattern as the other list methods: nothing happens before an adapter is
     * installed.
     */
    override fun stopLoadingMoreReplay() {
        (view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
            .adapter as? SearchAdapter)?.stopLoadingReplay()
    }
}
