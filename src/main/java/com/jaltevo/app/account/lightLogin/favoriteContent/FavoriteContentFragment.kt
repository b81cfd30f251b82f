/*
 * Shows a two-column grid of favorite-content items and hands user actions to a
 * FavoriteContentPresenter, which reports back through the FavoriteContentContract.View methods
 * below to drive the shimmer, the error state, the next button and navigation. onViewCreated reads
 * the queries string and the isFromMyAccount flag stored by newInstance and passes them to
 * presenter.setup. It then sets up one of two variants: the account variant shows a back button,
 * and the other blocks the system back press and offers ignore and refresh buttons. Each tick runs
 * from the adapter through didSelectItem and didCountIsChecked to the presenter, which enables or
 * disables the next button. onDestroyView detaches the presenter, which cancels its coroutine job.
 */
package com.jaltevo.app.account.lightLogin.favoriteContent

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.underlineTextButton
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.google.android.material.button.MaterialButton

import app.click.ClickDispatcher
import favorites.FavoriteContentClickListener

class FavoriteContentFragment : DeepFragment(), FavoriteContentContract.View, FavoriteContentAdapterDelegate {

    companion object {
        const val backStackName = "FavoriteContentFragment"
        /**
         * The bundle keys here must match the ones read in onViewCreated. isFromMyAccount defaults
         * to false, which selects the variant that blocks back.
         */
        fun newInstance(queries: String, isFromMyAccount: Boolean = false) = FavoriteContentFragment().apply {
            arguments = bundleOf("queriesFromThematicFragmentKey" to queries, "isFromMyAccountKey" to isFromMyAccount)
        }
    }

    /**
     * Both lateinit fields are assigned in onCreateView, so reading them before that throws.
     */
    lateinit var presenter: FavoriteContentPresenter
    lateinit var adapter: FavoriteContentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // A fresh presenter and adapter are built each time the view is created, so a recreated
        // view never uses a presenter whose job was cancelled in onDestroyView.
        presenter = FavoriteContentPresenter(this)
        adapter = FavoriteContentAdapter()
        return inflater.inflate(R.layout.fragment_favorite_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // If arguments or the key are missing, the literal fallback is sent as the query.
        // getBoolean already returns false for an absent key.
        val queries = arguments?.getString("queriesFromThematicFragmentKey") ?: "todo"
        val isFromMyAccount = arguments?.getBoolean("isFromMyAccountKey") ?: false
        // setup at once hides the error and shows the shimmer through this view, so it must run
        // after inflation, which is the case here.
        presenter.setup(queries, isFromMyAccount)

        view.findViewById<RecyclerView>(R.id.favoriteContentRecyclerView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.favoriteContentRecyclerView).layoutManager = GridLayoutManager(context, 2)
        // Setting the delegate routes the adapter's didSelectItem and didCountIsChecked calls to
        // this fragment.
        adapter.delegate = this

        // The top inset is applied and the bottom padding zeroed.
        ViewCompat.setOnApplyWindowInsetsListener(this.requireView().findViewById<ConstraintLayout>(R.id.rootFragmentFavoriteContent)) { v, windowInsets ->
            v.setPadding(v.paddingLeft, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, 0)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        // With a transparent status bar, the top padding from the listener above keeps content
        // clear of the bar.
        requireActivity().window.statusBarColor = Color.TRANSPARENT
        view.findViewById<MaterialButton>(R.id.refreshButtonFavoriteContentFragment).underlineTextButton()
        view.findViewById<MaterialButton>(R.id.ignoreButtonFavoriteContentFragment).underlineTextButton()
        // The back listener is attached in both variants, but the button is only visible in the
        // account one.
        view.findViewById<AppCompatImageButton>(R.id.backButtonFavoriteContentFragment).setOnClickListener(FavoriteContentClickListener(this, 0))

        when(isFromMyAccount)
        {
            true -> {
                view.findViewById<AppCompatImageButton>(R.id.backButtonFavoriteContentFragment).visible()
                // invisible keeps the ignore button's space in the layout, while gone below
                // collapses the explanation text.
                view.findViewById<MaterialButton>(R.id.ignoreButtonFavoriteContentFragment).invisible()
                view.findViewById<AppCompatTextView>(R.id.explainTextviewFavoriteContentFragment).gone()
                view.findViewById<AppCompatTextView>(R.id.titleTextviewFavoriteContentFragment).text = getString(R.string.myAccountTitleAddFavoriteContent)
                view.findViewById<AppCompatTextView>(R.id.subtitleTextviewFavoriteContentFragment).text = getString(R.string.myAccountSubtitleAddFavoriteContent)
                view.findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).text = getString(R.string.myAccountButtonAddFavoriteContent)
                view.findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).setOnClickListener(FavoriteContentClickListener(this, 1))

            }
            false -> {
                // The empty callback is tied to viewLifecycleOwner, so it swallows every system
                // back press while this view exists. It is removed when the view is destroyed.
                this.requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
                view.findViewById<AppCompatImageButton>(R.id.backButtonFavoriteContentFragment).invisible()
                view.findViewById<MaterialButton>(R.id.ignoreButtonFavoriteContentFragment).visible()
                view.findViewById<AppCompatTextView>(R.id.explainTextviewFavoriteContentFragment).visible()
                view.findViewById<AppCompatTextView>(R.id.titleTextviewFavoriteContentFragment).text = getString(R.string.fragment_favorite_content_title)
                view.findViewById<AppCompatTextView>(R.id.subtitleTextviewFavoriteContentFragment).text = getString(R.string.fragment_favorite_content_subtitle)
                view.findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).text = getString(R.string.fragment_favorite_content_button)
                view.findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).setOnClickListener(FavoriteContentClickListener(this, 2))
                view.findViewById<MaterialButton>(R.id.ignoreButtonFavoriteContentFragment).setOnClickListener(FavoriteContentClickListener(this, 3))
                // Refresh is only wired in this variant. It receives the same queries string that
                // was used for the first fetch.
                view.findViewById<MaterialButton>(R.id.refreshButtonFavoriteContentFragment).setOnClickListener(ClickDispatcher(8, this, queries))
            }
        }
    }

    override fun onReceiveFavoriteContentsList(favoriteContentsList: List<FavoriteContentRegistration>) {
        adapter.submitList(favoriteContentsList)
    }

    /**
     * This mirrors onShowError. The grid comes back and the refresh button and errorImage hide,
     * using invisible so the layout keeps its size.
     */
    override fun onHideError()
    {
        requireView().findViewById<RecyclerView>(R.id.favoriteContentRecyclerView).visible()
        requireView().findViewById<MaterialButton>(R.id.refreshButtonFavoriteContentFragment).invisible()
        requireView().findViewById<AppCompatTextView>(R.id.errorImage).invisible()
    }

    override fun onShowHoroscopeScreen()
    {
        // Do-not-disturb is only cleared when hosted by MainActivity. Navigation happens for any
        // host implementing ConnectFragmentNavigation, and otherwise nothing happens.
        if(activity is MainActivity)
        {
            BatchManager.setDoNotDisturb(false)
        }
        (activity as? ConnectFragmentNavigation)?.navigateToHoroscope()
    }

    override fun onShowError(error: String) {
        requireView().findViewById<RecyclerView>(R.id.favoriteContentRecyclerView).invisible()
        requireView().findViewById<MaterialButton>(R.id.refreshButtonFavoriteContentFragment).visible()
        requireView().findViewById<AppCompatTextView>(R.id.errorImage).visible()
        // A toast shows the error string, while the refresh button offers a retry.
        this.requireContext().showToast(error)
    }

    override fun onDisableOrValidateNextButton() {
        requireView().findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).isEnabled = false
    }

    /**
     * The adapter's count goes to the presenter. For example, 0 disables the next button and 3
     * enables it.
     */
    override fun didCountIsChecked() {
        presenter.checkNumberOfItemsAreChecked(adapter.countCheckedItems())
    }

    override fun onEnableNextOrValidateButton() {
        requireView().findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).isEnabled = true
    }

    /**
     * The flag is flipped on the item object itself before it is passed to the adapter, so the
     * adapter sees the new state.
     */
    override fun didSelectItem(favoriteContentRegistration: FavoriteContentRegistration) {
        favoriteContentRegistration.apply {
            isChecked = !isChecked
            adapter.selectItem(this)
        }
    }

    /**
     * onHideShimmerEffect undoes this by stopping the shimmer and collapsing the layout with GONE.
     */
    override fun onShowShimmerEffect() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerFavoriteContentFrameLayout).visibility = View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerFavoriteContentFrameLayout).showShimmer(true)
    }

    override fun onHideShimmerEffect() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerFavoriteContentFrameLayout).hideShimmer()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerFavoriteContentFrameLayout).visibility = View.GONE
    }

    /**
     * lockScreen is paired with unlockScreen in onHideToggleLoader. Each show must be followed by
     * a hide, or the screen stays locked.
     */
    override fun onShowToggleLoader()
    {
        requireView().findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).setTextColor(Color.WHITE)
        requireView().findViewById<ProgressBar>(R.id.nextButtonProgressFavoriteContentFragment).visible()
        activity?.lockScreen()
    }

    override fun onHideToggleLoader()
    {
        requireView().findViewById<ProgressBar>(R.id.nextButtonProgressFavoriteContentFragment).gone()
        requireView().findViewById<MaterialButton>(R.id.nextOrValidateButtonFavoriteContentFragment).setTextColor(Color.BLACK)

        activity?.unlockScreen()
    }

    override fun onShowWelcomeScreen()
    {
        (activity as? ConnectFragmentNavigation)?.navigateToWelcome()
    }

    /**
     * The presenter is detached before super, so the coroutine job is cancelled as the view is
     * torn down.
     */
    override fun onDestroyView() {
        presenter.onDetachView()
        super.onDestroyView()
    }

    /**
     * The back press is only dispatched when the host is MainActivity. Otherwise this does
     * nothing.
     */
    override fun onDismissView()
    {
        (activity as? MainActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
