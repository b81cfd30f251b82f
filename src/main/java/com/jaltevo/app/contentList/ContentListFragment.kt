/*
 * Shows the programmes of one radio, chosen by the slug passed to newInstance, as a passive view
 * that ContentListPresenter drives. The fragment creates a new presenter in onCreateView. In
 * onViewCreated it wires the insets, back button, search field and list, then hands the slug to
 * the presenter. The presenter answers with setLoading, bindHeader and then either setContentList
 * or setError. Clicks and search text go to the presenter, and follow changes come back through
 * setFollowedItem or updateFollowItems, which patch the current ContentListAdapter in place.
 * onDestroyView detaches the presenter before the view is torn down.
 */
package com.jaltevo.app.contentList

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.extension.drawable
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.hideSoftKeyboard
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.manipulateColor
import com.jaltevo.app.extension.setAndAnimateTextBackgroundEdito
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.Radio
import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

class ContentListFragment : DeepFragment() , ContentListContract.View {

    lateinit var presenter: ContentListPresenter

    companion object {
        const val backStackName = "ContentListFragment"

        /**
         * The slug is stored under "radioSlugKey", the key onViewCreated reads back; a fragment
         * built without this factory passes a null slug, and the presenter then navigates back.
         */
        fun newInstance(radioSlug: String) =
            ContentListFragment().apply {
                arguments = bundleOf(Pair("radioSlugKey", radioSlug))
            }
    }

    /**
     * Hands the search text and the matching rows to the current adapter; before setContentList
     * has set a ContentListAdapter, the as? cast yields null and nothing happens.
     */
    override fun filterList(textToFilter: String, listOfChange: List< ContentListViewItem>) {
        val recycleView: RecyclerView = requireView().findViewById(R.id.contentRecyclerView)
        (recycleView.adapter as? ContentListAdapter)?.newSearchText(
            textToFilter,
            listOfChange
        )
    }

    override fun navigateToBack() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        hideSoftKeyboard()
        (activity as? MainActivity)?.backFromFragment(this)
    }

    override fun navigateToContent(
        content: Content,
        radio: Radio
    ) {
        hideSoftKeyboard()
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each new view gets a fresh presenter with its own coroutine job, since onDestroyView
        // detaches the old one.
        presenter = ContentListPresenter(this)
        return inflater.inflate(R.layout.fragment_content_list, container, false)
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the view still exists, and the presenter is detached before
        // super so its job is cancelled and it drops the view reference before the views go away.
        hideSoftKeyboard()
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BatchManager.trackScreen(BatchAnalyticsTag.ContentList.screenName)
        requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentContentList)
            .let { coordinatorLayout ->
                ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout) { _, windowInsets ->
                    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Only the top system-bar inset is applied, as padding on the root; returning
                    // CONSUMED stops the insets from reaching child views.
                    coordinatorLayout.updatePadding(top = insets.top)
                    WindowInsetsCompat.CONSUMED
                }
            }
        requireView().findViewById<ImageButton>(R.id.backButtonContentList)
            .setOnClickListener { presenter.onClickBack() }
        requireView().findViewById<EditText>(R.id.editTextSearchContent).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Fires after every edit; clearing the field sends an empty string, not null,
                    // so the presenter still filters.
                    presenter.onSearch(s?.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Comes after the listeners and layout manager are set, because the presenter starts
        // loading here and calls setLoading, bindHeader and setContentList on this view.
        presenter.onCreateView(radioSlug = arguments?.getString("radioSlugKey"))
        activity?.let { SwitchFirebaseAnalytics.trackScreen(it, SwitchFirebaseAnalytics.ScreenName.ListProgram) }
    }

    override fun setContentList(dataList: List< ContentListViewItem>) {
        val recycleView: RecyclerView = requireView().findViewById(R.id.contentRecyclerView)
        // Row clicks and follow clicks go straight to the presenter, which decides on navigation
        // or on the follow request.
        val adapter = ContentListAdapter(
            dataList,
            { presenter.onClickContent(it) },
            { presenter.onClickFollowContent(it) },
        )
        val decoratorCount = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
            .itemDecorationCount
        // The header decoration is added only when the list has none, so a later setContentList
        // swaps the adapter without stacking a second decoration.
        if(decoratorCount == 0){
            requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).
            addItemDecoration(HeaderItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.contentRecyclerView),adapter)
            )
        }
        recycleView.adapter = adapter
        // setContentList, setError and setLoading each show exactly one of the error text,
        // progress bar and list, and hide the other two.
        requireView().findViewById<TextView>(R.id.messageErrorContentList).gone()
        requireView().findViewById<ProgressBar>(R.id.loadingContentList).gone()
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).visible()
    }

    override fun setError() {
        requireView().findViewById<TextView>(R.id.messageErrorContentList).visible()
        requireView().findViewById<ProgressBar>(R.id.loadingContentList).gone()
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).gone()
    }

    /**
     * Updates the follow state of a single row once the presenter knows the result of a follow
     * click.
     */
    override fun setFollowedItem(isFollowed: Boolean, item:  ContentContentListViewItem) {
        val recycleView: RecyclerView = requireView().findViewById(R.id.contentRecyclerView)
        (recycleView.adapter as? ContentListAdapter)
            ?.setIsFollow(isFollowed, item)
    }

    override fun setLoading() {
        requireView().findViewById<TextView>(R.id.messageErrorContentList).gone()
        requireView().findViewById<ProgressBar>(R.id.loadingContentList).visible()
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).gone()
    }

    /**
     * Each pair carries an adapter position with its follow change, computed by the presenter
     * against the rows it last passed to setContentList.
     */
    override fun updateFollowItems(changes: List<Pair<Int, ContentListAdapter.Change.Follow>>) {
        val recycleView: RecyclerView = requireView().findViewById(R.id.contentRecyclerView)
        (recycleView.adapter as? ContentListAdapter)?.updateFollowItem(
            changes
        )
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun bindHeader(radio: Radio) {
        // With an activity attached, the title is animated in by setAndAnimateTextBackgroundEdito;
        // otherwise the text is just set.
        if (activity != null) {
            requireView().findViewById<TextView>(R.id.textBackgroundRadioHeaderContentList)
                .setAndAnimateTextBackgroundEdito(radio.title)
        } else {
            requireView().findViewById<TextView>(R.id.textBackgroundRadioHeaderContentList).apply {
                text = radio.title
            }
        }
        // Only the first Logo image is used; a missing, empty or blank URL leaves the image view
        // untouched.
        radio.imageList.firstOrNull { it.type == ImageFlux.Type.Logo }?.url?.let {
            if (it.isNotEmptyNorBlank()) {
                requireView().findViewById<ImageView>(R.id.imgRadioHeaderContentList).apply {
                    loadImg(it)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.baselineRadioHeaderContentList).apply {
            text = radio.baseline
        }
        requireView().findViewById<TextView>(R.id.titleToolbarContentList).apply {
            text = "Programmes de ${radio.title}"
        }
        // Layer 0 is the radio colour and layer 1 the gradient over it; the offset listener below
        // depends on this order when it takes getDrawable(0).
        val gradientMask = requireContext().drawable(R.drawable.gradient_mask_card_emission_radio)
        val backgroundColor = ColorDrawable(radio.backgroundColor)

        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutContentList).apply {
            background = LayerDrawable(
                arrayOf(backgroundColor, gradientMask)
            )
        }
        // Lets the listener below skip repeated offsets; -1 lies below any ratio built from abs,
        // so the first callback is always applied.
        var lastOffset = -1F
        // Darkens the header color and fades the header views as the app bar collapses
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutContentList)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Collapse ratio from 0 (expanded) to 1 (collapsed): with totalScrollRange 200 and
                // verticalOffset -50 it is 0.25, so the colour gets factor 0.75, the background
                // title alpha 0.06, the logo and baseline 0.75 and the toolbar title 0.25.
                val percentToDisplay =
                    abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()
                if (lastOffset != percentToDisplay) {
                    lastOffset = percentToDisplay
                    val layerDrawable: LayerDrawable? = requireView().findViewById<AppBarLayout>(R.id.appBarLayoutContentList)
                        .run { background as? LayerDrawable }
                    val colorDrawable = layerDrawable?.getDrawable(0)
                    (colorDrawable as? ColorDrawable)?.setColor(
                        radio.backgroundColor.manipulateColor(
                            abs(1 - percentToDisplay),
                            24
                        )
                    )
                    requireView().findViewById<TextView>(R.id.textBackgroundRadioHeaderContentList).apply {
                        // The background title tops out at 0.08 alpha when expanded and reaches 0
                        // when fully collapsed.
                        alpha = abs(1 - percentToDisplay) * 0.08f
                    }
                    requireView().findViewById<ImageView>(R.id.imgRadioHeaderContentList).apply {
                        alpha = abs(1 - percentToDisplay)
                    }
                    requireView().findViewById<TextView>(R.id.baselineRadioHeaderContentList).apply {
                        alpha = abs(1 - percentToDisplay)
                    }
                    requireView().findViewById<TextView>(R.id.titleToolbarContentList).apply {
                        // The toolbar title does the reverse of the header views, so it is fully
                        // shown only when the bar is collapsed.
                        alpha = percentToDisplay
                    }
                }
            }
        })
    }

    /**
     * Public, not part of the view contract: the search cursor shows only while the keyboard is
     * open.
     */
    fun onKeyBoardChange(isOpen: Boolean) {
        requireView().findViewById<EditText>(R.id.editTextSearchContent).apply {
            isCursorVisible = isOpen
        }
    }
}
