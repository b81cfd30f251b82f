/*
 * Screen for requesting a password reset by email; it acts as the view for
 * ForgotPasswordPresenter. onCreateView creates the presenter with this fragment as its view, and
 * onViewCreated wires the back and send buttons. The send button passes the typed email to the
 * presenter. While a request runs, the send label is swapped for a progress bar and the activity
 * is locked; success, the error path through toggleLoader(false), and onDestroyView all unlock it.
 */
package com.jaltevo.app.account.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment

class ForgotPasswordFragment : DeepFragment(), ForgotPasswordContract.View {


    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ForgotPasswordPresenter

    override fun toggleLoader(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.btnSendText).gone()
            requireView().findViewById<ProgressBar>(R.id.btnSendProgress).visible()
            activity?.lockScreen()
        } else {
            requireView().findViewById<TextView>(R.id.btnSendText).visible()
            requireView().findViewById<ProgressBar>(R.id.btnSendProgress).gone()
            activity?.unlockScreen()
        }
    }

    /**
     * Does not restore the send label, since the fragment then navigates back.
     */
    override fun success() {
        activity?.unlockScreen()
        context?.showToast(getString(R.string.reset_password_success), Toast.LENGTH_LONG)
        (activity as? FragmentNavigation)?.backFromFragment(this)
    }

    override fun error(errorRes: Int) {
        context?.showToast(getString(errorRes))
    }

    override fun error(error: String) {
        context?.showToast(error)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
            .also { presenter = ForgotPasswordPresenter(this@ForgotPasswordFragment) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top padding follows the system window inset, keeping the content below the
        // status bar. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentForgotPassword)
        ) { root, insets ->
            root.setPadding(root.paddingLeft, insets.systemWindowInsetTop, root.paddingRight, root.paddingBottom)
            insets
        }

        requireView().findViewById<ImageButton>(R.id.backButtonForgotPassword).setOnClickListener {
            (activity as? FragmentNavigation)?.backFromFragment(this@ForgotPasswordFragment)
        }

        // The email is read when the button is clicked; it is validated by the presenter, not
        // here.
        requireView().findViewById<FrameLayout>(R.id.btnSend).setOnClickListener {
            presenter.resetPassword(
                requireView().findViewById<EditText>(R.id.etEmailForgotPassword).text.toString()
            )
        }
    }

    override fun onDestroyView() {
        // Detaching first cancels any pending request so its result cannot reach a destroyed view.
        // The unlock covers a loader that was still showing.
        presenter.onDetachView()
        activity?.unlockScreen()
        super.onDestroyView()
    }


    companion object {
        const val backStackName = "ForgotPasswordFragment"
        fun newInstance() = ForgotPasswordFragment()
    }
}
