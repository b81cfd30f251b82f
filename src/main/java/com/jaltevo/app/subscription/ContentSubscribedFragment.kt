/*
 * Shows the subscribed contents for the selected radio as a two-column grid, with a horizontal
 * radio selector, a back button and an info dialog. The presenter is created in onCreateView, and
 * user events go to it. It calls back through the contract to switch between loading, list and
 * empty states and to navigate. Each view method looks up its views through requireView, so it
 * works only while the view exists, between onViewCreated and onDestroyView.
 */
package com.jaltevo.app.subscription

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.custom.ContentSubscribedDecoration
import com.jaltevo.app.custom.HorizontalSpacingItemDecoration
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.program.RadioProgramSelectorAdapter

class ContentSubscribedFragment : DeepFragment(), ContentSubscribedContract.View  {
    /**
     * Set in onCreateView; using it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ContentSubscribedPresenter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is created here so it exists before onViewCreated and is still set when
        // onDestroyView detaches it.
        presenter = ContentSubscribedPresenter(this)

        return inflater.inflate(R.layout.fragment_content_subscribed, container, false)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view goes away, so it stops calling view methods on
        // a view that no longer exists.
        presenter.onDetachView()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is told first and may call view methods right away; they work because
        // requireView already returns the inflated view.
        presenter.onViewCreated()

        // Two columns, and every item takes one span, so the items fill the grid two per row.
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 1
            }
        }

        // 17 dp is turned into pixels for the current screen density before it is given to the
        // decoration.
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).addItemDecoration(ContentSubscribedDecoration(requireContext().dpToPx(17).toInt()))
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentContentSubscribed)) { rootView, insets ->
            rootView.setPadding(rootView.paddingLeft, insets.systemWindowInsetTop, rootView.paddingRight, rootView.paddingBottom)
            insets
        }

        requireView().findViewById<RecyclerView>(R.id.radioSelectorContentSubscribed).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Gap between selector items, read from a dimension resource in pixels.
        requireView().findViewById<RecyclerView>(R.id.radioSelectorContentSubscribed).addItemDecoration(HorizontalSpacingItemDecoration(requireContext().dimensInPx(R.dimen.marginStartEndRadioProgramSelector)))

        requireView().findViewById<ImageButton>(R.id.backButtonContentSubscribed).setOnClickListener {
            presenter.onClickBack()
        }
        requireView().findViewById<ImageButton>(R.id.infoButton).setOnClickListener{
            // A plain message dialog with no buttons explains the screen.
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.contentSubscribedDescription)
                .show()
        }
    }

    override fun setContentSubscribed(radio: Radio, contentSubscribedList: List<Pair<Content, List<People>>>) {
        // A new adapter is made on each call. The click ignores the adapter's nullable Radio and
        // uses this method's non-null radio.
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).adapter = ContentSubscribedAdapter(contentSubscribedList, radio) { content, _ ->
            presenter.onClickContent(content, radio)
        }
        // Exactly one of loading, list and error is visible after each of the three state methods.
        requireView().findViewById<ProgressBar>(R.id.loadingContentSubscribed).gone()
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).visible()
        requireView().findViewById<View>(R.id.errorContentSubscribed).gone()
    }

    override fun setEmptyList() {
        requireView().findViewById<ProgressBar>(R.id.loadingContentSubscribed).gone()
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).gone()
        requireView().findViewById<View>(R.id.errorContentSubscribed).visible()
    }

    override fun setLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingContentSubscribed).visible()
        requireView().findViewById<RecyclerView>(R.id.contentSubscribedRecyclerView).gone()
        requireView().findViewById<View>(R.id.errorContentSubscribed).gone()
    }

    override fun setRadioList(radioList: List<Radio>, indexSelected: Int) {
        // Clicks in the selector pass only the index to the presenter.
        requireView().findViewById<RecyclerView>(R.id.radioSelectorContentSubscribed).adapter = RadioProgramSelectorAdapter(
            radioList, { position ->
                presenter.onClickRadioSelector(position)
            }, indexSelected)
        // The selected radio is scrolled into view, for example index 4 in a long list.
        requireView().findViewById<RecyclerView>(R.id.radioSelectorContentSubscribed).scrollToPosition(indexSelected)
    }

    override fun navigateToContent(content: Content, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio, null)
    }

    override fun navigateToBack() {
        (activity as? MainActivity)?.backFromFragment(this)
    }

    override fun setTitle(@StringRes titleRes: Int) {
        requireView().findViewById<TextView>(R.id.titleContentSubscribed).setText(titleRes)
    }

    override fun updateRadioList(oldIndex: Int, newIndex: Int) {
        (requireView().findViewById<RecyclerView>(R.id.radioSelectorContentSubscribed).adapter as? RadioProgramSelectorAdapter)?.update(oldIndex, newIndex)
    }


    companion object {
        /**
         * The back stack entry name for this fragment.
         */
        const val backStackName = "ContentSubscribedFragment"
        fun newInstance() = ContentSubscribedFragment()
    }
}
