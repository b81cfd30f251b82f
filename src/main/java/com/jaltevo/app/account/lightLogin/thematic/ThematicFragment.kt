/*
 * Shows a two-column grid of thematics the user can check, and passes every user action to a
 * ThematicPresenter, which answers through this class's view-contract methods. onCreateView makes
 * a new presenter and adapter, and onViewCreated then hands the presenter the block-type argument.
 * The presenter uses it to load the list and to choose the light-login or verticale layout.
 * Tapping an item flips its flag, updates the presenter's checked list and refreshes the adapter,
 * in that order. onDestroyView detaches the presenter, which cancels its coroutine job.
 */
package com.jaltevo.app.account.lightLogin.thematic

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.underlineTextButton
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.vertical.VerticaleViewItem
import kotlinx.android.synthetic.main.fragment_thematic.*
import java.io.Serializable

class ThematicFragment : DeepFragment(), ThematicContract.View, ThematicAdapterDelegate {

    companion object {
        const val backStackName = "ThematicFragment"

        /**
         * The default None selects the light-login flow in the presenter, and any other value
         * selects the verticale flow; the bundle key must match the one read in onViewCreated.
         */
        fun newInstance(
            fromBlockVerticale: Serializable = VerticaleViewItem.BlockType.None,
        ): ThematicFragment {
            val thematicFragment = ThematicFragment()
            val arguments = bundleOf(
                "intent_from_block_verticale" to fromBlockVerticale
            )
            thematicFragment.arguments = arguments
            return thematicFragment
        }
    }

    private lateinit var adapter: ThematicAdapter
    private lateinit var presenter: ThematicPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A new presenter is made for each view, because onDestroyView cancels the previous one's
        // job and that presenter cannot launch work again.
        presenter = ThematicPresenter(this)
        adapter = ThematicAdapter()
        return inflater.inflate(R.layout.fragment_thematic, container, false)
    }

    override fun onDestroyView() {
        // Cancels the presenter's background work before the view is torn down.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onHideError() {
        refreshButtonThematicFragment.invisible()
        errorImage.invisible()
        thematicRecyclerView.visible()
    }

    override fun onHideShimmerEffect() {
        shimmerThematicFrameLayout.hideShimmer()
        shimmerThematicFrameLayout.visibility = View.GONE
    }

    /**
     * The list holds copies of ThematicManager's items, so flipping isChecked here leaves the
     * manager's own items unchanged.
     */
    override fun onReceiveThematicsList(thematicsUserList: List<Thematic>) {
        adapter.submitList(thematicsUserList)
    }

    override fun onShowError() {
        thematicRecyclerView.invisible()
        refreshButtonThematicFragment.visible()
        errorImage.visible()
        requireContext().showToast(getString(R.string.error_unknown))
    }

    /**
     * queries.toString() passes the list's Kotlin string form, so the empty list the presenter
     * sends becomes "[]"; nothing happens if the activity does not implement
     * ConnectFragmentNavigation.
     */
    override fun onShowFavoriteContentScreen(queries: List<String>) {

        // Batch do-not-disturb is turned off only when the host is MainActivity.
        if (activity is MainActivity) {
            BatchManager.setDoNotDisturb(false)
        }

        (activity as? ConnectFragmentNavigation)?.navigateToFavoriteContent(
            queries.toString(),
        )
    }

    override fun onShowFromLightLoginDisplay() {
        ignoreButtonThematicFragment.visible()
        subtitleTextviewThematicFragment.visible()
        explainTextviewThematicFragment.visible()
        nextButtonThematicFragment.text =
            getString(R.string.fragment_thematic_button)
        titleTextviewThematicFragment.text =
            getString(R.string.fragment_thematic_title)
        infoMessageTextView.visible()
    }

    /**
     * The verticale layout hides the skip button and subtitle, removes the explanation and info
     * message, and relabels the title and button for validating.
     */
    override fun onShowFromVerticaleDisplay() {
        ignoreButtonThematicFragment.invisible()
        subtitleTextviewThematicFragment.invisible()
        explainTextviewThematicFragment.gone()
        nextButtonThematicFragment.text =
            getString(R.string.fragment_thematic_button_validate)
        titleTextviewThematicFragment.text =
            getString(R.string.fragment_thematic_title_verticale)
        infoMessageTextView.gone()
        val params =
            nextButtonThematicFragment.layoutParams as ViewGroup.MarginLayoutParams
        // Only the bottom margin is kept, set to 40 through toPx; the other three margins become
        // 0.
        params.setMargins(0, 0, 0, 40.toPx)
        nextButtonThematicFragment.layoutParams = params
    }

    override fun onShowShimmerEffect() {
        shimmerThematicFrameLayout.visibility = View.VISIBLE
        shimmerThematicFrameLayout.showShimmer(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives null and leads to the else branch below.
        val blockType = arguments?.getSerializable("intent_from_block_verticale")

        if (blockType != null) {

            // Setup runs before the adapter is attached. This works because in the verticale flow
            // it submits the list synchronously to the adapter, which already exists since
            // onCreateView.
            presenter.setup(blockType)

            // RECYCLERVIEW
            thematicRecyclerView.adapter = adapter
            thematicRecyclerView.layoutManager =
                GridLayoutManager(this.context, 2)
            // The delegate lets item taps reach didSelectItem and didVerifyHowManyIsChecked.
            adapter.delegate = this

            // LISTENERS
            ViewCompat.setOnApplyWindowInsetsListener(rootFragmentThematic) { root, insets ->
                val systemWindowsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the top padding is replaced, with the system-bar inset. The insets are
                // returned as they are, so child views still get them.
                root.setPadding(
                    root.paddingLeft,
                    systemWindowsInsets.top,
                    root.paddingRight,
                    root.paddingBottom
                )
                insets
            }
            ignoreButtonThematicFragment.underlineTextButton()
            refreshButtonThematicFragment.underlineTextButton()
            nextButtonThematicFragment.setOnClickListener {
                presenter.didTapButton()
            }
            ignoreButtonThematicFragment.setOnClickListener {
                presenter.didTapIgnoreButton()
            }
            refreshButtonThematicFragment.setOnClickListener {
                // Retrying reruns the whole load, which first hides the error views.
                presenter.getThematicsList()
            }

            // Without this movement method, the links in the HTML message below could not be
            // clicked.
            infoMessageTextView.movementMethod = LinkMovementMethod.getInstance()
            val confidentialityChartUrl = getString(R.string.confidentialityChartUrl)
            // The placeholder is replaced before HTML parsing, so the link target comes from the
            // confidentialityChartUrl resource.
            val htmlMessage = getString(R.string.fragment_thematic_info_message)
                .replace("URL_CHARTE_CONFIDENTIALITE", confidentialityChartUrl)
            infoMessageTextView.text =
                HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)

        } else {
            // Without the argument the whole host activity closes, not just this fragment.
            requireActivity().finish()
        }
    }

    override fun didSelectItem(thematic: Thematic) {
        // The presenter's checked list changes by slug and does not read this flag. The two stay
        // in step because the presenter builds both from the same subscribed slugs.
        thematic.isChecked = !thematic.isChecked
        presenter.thematicChecked(thematic)
        adapter.selectItem(thematic)
    }

    override fun didVerifyHowManyIsChecked() {
        // The adapter supplies the count, and the presenter decides whether the next button is
        // enabled.
        presenter.verifyNumberOfItemsAreChecked(adapter.countIsCheckedItems())
    }

    override fun onCloseScreen() {
        // The verticale flow ends here after saving, by closing the activity.
        requireActivity().finish()
    }

    override fun onDisableNextButton() {
        nextButtonThematicFragment.isEnabled = false
    }

    /**
     * The callback is empty and tied to the view's lifecycle, so it swallows back presses while
     * this view exists. The presenter calls this only in the light-login flow.
     */
    override fun onDisabledBackPressed() {

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
    }

    override fun onEnableNextButton() {
        nextButtonThematicFragment.isEnabled = true
    }

    override fun onShowToastError() {
        // The nullable context means no toast is shown once the fragment is detached.
        context?.showToast(getString(R.string.verticale_radio_fragment_error_thematic_toast))
    }

    override fun onShowWelcomeScreen() {
        (activity as? ConnectFragmentNavigation)?.navigateToWelcome()
    }
}
