/*
 * Shows a three-column grid of astro signs to pick from, with texts and a skip button that change
 * with the screen that opened it. The fragment is a passive view: onViewCreated hands the launch
 * origin to HoroscopePresenter, which pushes the sign list, any prefilled sign and the display
 * variant back through the HoroscopeContract.View callbacks. Taps on a grid cell, the finish
 * button and the skip button go to the presenter, which answers with loader, navigation or close
 * calls. Presenter and adapter are created per view in onCreateView, and the presenter is detached
 * in onDestroyView.
 */
package com.jaltevo.app.account.lightLogin.horoscope

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroSign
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
import com.jaltevo.app.vertical.VerticaleViewItem
import com.google.android.material.button.MaterialButton
import java.io.Serializable

class HoroscopeFragment : DeepFragment(), HoroscopeContract.View,
    AstroSignAdapterDelegate {

    /**
     * Rebuilt in every onCreateView, so each view instance gets a fresh presenter with its own
     * coroutine job.
     */
    lateinit var presenter: HoroscopePresenter
    lateinit var adapter: AstroSignAdapter

    companion object {
        /**
         * The origin is stored under "intent_from_block_verticale". The default None selects the
         * light-login variant, and onViewCreated finishes the activity when that key is missing.
         */
        fun newInstance(
            fromBlockVerticale: Serializable = VerticaleViewItem.BlockType.None
        ): HoroscopeFragment {
            val fragment = HoroscopeFragment()
            fragment.arguments = bundleOf(
                "intent_from_block_verticale" to fromBlockVerticale
            )
            return fragment
        }

        const val backStackName = "HoroscopeFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Created before inflation so that it exists when onViewCreated calls setup.
        presenter = HoroscopePresenter(this)

        adapter = AstroSignAdapter()
        return inflater.inflate(
            R.layout.fragment_horoscope,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup runs before the adapter is attached and before its delegate is set. This works
        // because the adapter already exists from onCreateView, so the list and preselection
        // pushed during setup land in it and show once the RecyclerView binds it.
        arguments?.getSerializable("intent_from_block_verticale")?.let { from_perso ->

            presenter.setup(from_perso)


            view.findViewById<RecyclerView>(R.id.horoscopeRecyclerView).let { list ->
                list.adapter = adapter
                // Three signs per row, so a list of twelve fills four rows.
                list.layoutManager = GridLayoutManager(context, 3)
            }
            adapter.delegate = this

            // The root gets padding for all system bars, and the included bottom button block also
            // gets a bottom margin of the same inset. For example, a 48 px navigation bar gives 48
            // px of root padding and a 48 px margin under the buttons. Returning windowInsets
            // passes them on to child views.
            ViewCompat.setOnApplyWindowInsetsListener(
                requireView().findViewById<ConstraintLayout>(R.id.rootFragmentHoroscope) // Your container layout
            ) { v, windowInsets ->
                // Account for system bars insets
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom)

                val bottom = requireView().findViewById<View>(R.id.included_button_bottom)
                (bottom.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, insets.bottom)
                windowInsets
            }

            // A transparent status bar lets content draw behind it, and the top padding set above
            // keeps the views clear of the bar.
            requireActivity().window.statusBarColor = Color.TRANSPARENT

            requireView().findViewById<MaterialButton>(R.id.ignoreButtonHoroscopeFragment).let {
                it.underlineTextButton()
            }

            requireView().findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).setOnClickListener {
                presenter.didTapButton()
            }

            requireView().findViewById<MaterialButton>(R.id.ignoreButtonHoroscopeFragment).setOnClickListener {
                presenter.didTapIgnoreButton()
            }

        } ?: run {
            // Without an origin argument the screen cannot choose its variant, so the whole
            // activity is closed.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Detaching first cancels the presenter's job, so a launched block that has not started
        // yet is dropped instead of calling into a destroyed view.
        presenter.onDetachView()
        super.onDestroyView()
    }


    /**
     * The callback is tied to the view's lifecycle, so it leaves the activity's dispatcher once
     * this view is gone.
     */
    override fun onDisabledBackPressed() {
        // Intercept the back button so this screen can't be left with it
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }
    }

    /**
     * Called when a sign is prefilled or picked. Nothing in this class disables the button again.
     */
    override fun onEnableFinishButton() {
        requireView().findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).isEnabled = true
    }

    /**
     * Vertical-block variant: the skip button is hidden but keeps its space (invisible), the
     * finish button gets the validate label and the vertical title, and the subtitle is removed
     * from the layout (gone).
     */
    override fun onShowFromVerticaleDisplay() {
        requireView().findViewById<MaterialButton>(R.id.ignoreButtonHoroscopeFragment).let {
            it.invisible()
        }
        requireView().findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).let {
            it.setText(getString(R.string.fragment_horoscope_button_validate))
        }
        requireView().findViewById<AppCompatTextView>(R.id.titleTextviewHoroscopeFragment).let {
            it.setText(getString(R.string.fragment_horoscope_title_verticale))
        }

        requireView().findViewById<AppCompatTextView>(R.id.subtitleTextviewHoroscopeFragment).let {
            it.gone()
        }
    }

    /**
     * Light-login variant: restores each view that onShowFromVerticaleDisplay changes.
     */
    override fun onShowFromLightLoginDisplay() {
        requireView().findViewById<MaterialButton>(R.id.ignoreButtonHoroscopeFragment).let {
            it.visible()
        }
        requireView().findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).let {
            it.setText(getString(R.string.fragment_horoscope_button_finish))
        }
        requireView().findViewById<AppCompatTextView>(R.id.titleTextviewHoroscopeFragment).let {
            it.setText(getString(R.string.fragment_horoscope_title))
        }

        requireView().findViewById<AppCompatTextView>(R.id.subtitleTextviewHoroscopeFragment).let {
            it.visible()
        }
    }

    /*
    PresenterDelegate
     */

    override fun onCloseScreen() {
        requireActivity().finish()
    }

    /**
     * A string resource id wins over the raw reason; errorReason is shown only when errorMessage
     * is null.
     */
    override fun onShowError(errorReason: String, errorMessage: Int?) {
        errorMessage?.let {
            context?.showToast(getString(it))
        } ?: run {
            context?.showToast(errorReason)
        }
    }

    override fun onDisplayUserAstroSign(astroSign: AstroSign) {
        adapter.selectItem(astroSign)
    }

    /**
     * Reverses onShowToggleLoader: the spinner is gone, the label is back to black and the screen
     * is unlocked.
     */
    override fun onHideToggleLoader() {
        requireView()
            .findViewById<ProgressBar>(R.id.finishButtonProgressHoroscopeFragment).let {
            it.gone()
        }

        requireView()
            .findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).let {
                it.setTextColor(Color.BLACK)
            }

        activity?.unlockScreen()
    }

    override fun onReceiveAstroSignsList(astroSignList: List<AstroSign>) {
        adapter.submitList(astroSignList)
    }

    /**
     * The label turns white while the progress bar shows on the finish button, and the activity
     * stays locked until onHideToggleLoader unlocks it.
     */
    override fun onShowToggleLoader() {
        requireView()
            .findViewById<MaterialButton>(R.id.finishButtonHoroscopeFragment).let {
                it.setTextColor(Color.WHITE)
            }

        requireView()
            .findViewById<ProgressBar>(R.id.finishButtonProgressHoroscopeFragment).let {
                it.visible()
            }

        activity?.lockScreen()
    }

    /**
     * Do-not-disturb is cleared only when the host is MainActivity. Navigation happens only if the
     * host implements ConnectFragmentNavigation; otherwise this call does nothing more.
     */
    override fun onShowWelcomeScreen() {
        if(activity is MainActivity) {
            BatchManager.setDoNotDisturb(false)
        }
        (activity as? ConnectFragmentNavigation)?.navigateToWelcome()
    }

    /*
        AdapterDelegate
     */

    override fun didSelectItem(astroSign: AstroSign) {
        // here handle click
        adapter.selectItem(astroSign)
        // The grid shows the selection first, then the presenter stores the key in its bundle and
        // enables the finish button.
        presenter.didChooseAstroSign(astroSign)

    }
}
