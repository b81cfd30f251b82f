/*
 * Hosts the login screen with email, Google and Facebook sign-in, and delegates all logic to a
 * LoginPresenter. Setup has an order: callbackManager is made in onCreate, the presenter in
 * onCreateView, and both are used in onViewCreated to start the Google client and register the
 * Facebook widget. Activity results come back through onActivityResult, which feeds Facebook first
 * and then the Google request code. The presenter calls back into toggleLoader, validationError
 * and validationSuccess, and onDestroyView detaches it.
 */
package com.jaltevo.app.account.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.FragmentNavigation
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.account.register.ScheduleConfigCoroutine

internal class LoginFragment: DeepFragment(), LoginContract.View {

    lateinit var callbackManager: CallbackManager
    lateinit var presenter: LoginPresenter

    /**
     * Each result passes through callbackManager first, so a Facebook flow started by
     * btnFacebookWidget reaches the presenter's FacebookCallback methods. Only GOOGLE_LOGIN
     * results are decoded here as Google sign-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GOOGLE_LOGIN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            presenter.handleGoogleSignInResult(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new presenter is built each time a view is created. It must exist before
        // onViewCreated, which uses it right away, and onDestroyView detaches it.
        presenter = LoginPresenter(this)

        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    /**
     * The presenter is detached, which cancels its job, and unlockScreen is called. This covers
     * the view going away while toggleLoader(visible = true) still holds lockScreen.
     */
    override fun onDestroyView() {
        presenter.onDetachView()
        activity?.unlockScreen()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.initGoogleClient(this.activity)

        // The root is padded at the top by the system bar height, and the other sides are forced
        // to zero. Because getInsetsIgnoringVisibility is used, the padding stays even while the
        // bars are hidden.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentLogin)) { view, insets ->
            val windowInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = windowInsets.top,
                left = 0,
                bottom = 0,
                right = 0
            )
            insets
        }

        // Both taps use safe casts, so a host that does not implement the matching navigation
        // interface just ignores them.
        requireView().findViewById<ImageButton>(R.id.backButtonLogin).setOnClickListener {
            (activity as? FragmentNavigation)?.backFromFragment(this@LoginFragment)
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnForgotPassword).setOnClickListener {
            (activity as? ConnectFragmentNavigation)?.navigateToForgotPassword()
        }

        // Field text is read when the button is tapped. The presenter checks only that the
        // password is not blank.
        requireView().findViewById<FrameLayout>(R.id.btnLogin).setOnClickListener {
            presenter.emailLogin(
                requireView().findViewById<EditText>(R.id.mailField).text.toString(),
                requireView().findViewById<EditText>(R.id.passwordField).text.toString()
            )
        }

        requireView().findViewById<FrameLayout>(R.id.btnGoogleLogin).setOnClickListener {
            presenter.googleLogin(this)
        }

        requireView().findViewById<FrameLayout>(R.id.btnFacebookLogin).setOnClickListener {
            // Delegates to the hidden Facebook login widget
            requireView().findViewById<LoginButton>(R.id.btnFacebookWidget).performClick()
        }

        launch(
            block = { ScheduleConfigCoroutine(this@LoginFragment) }
        )

        // setFragment makes the widget start its login from this fragment, so the result comes
        // back through onActivityResult and callbackManager. From there it reaches the presenter
        // registered as the callback, with the "email" permission requested.
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget).setPermissions("email")
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget).setFragment(this)
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget)
            .registerCallback(callbackManager, presenter)
    }

    /**
     * type picks a matching pair of label and progress bar. For example, ("google", true) hides
     * btnGoogleText, shows btnGoogleProgress and calls lockScreen, and false reverses all three.
     */
    override fun toggleLoader(type: String, visible: Boolean) {
        val progressView = when (type) {
            "facebook" -> requireView().findViewById<ProgressBar>(R.id.btnFacebookProgress)
            "google" -> requireView().findViewById<ProgressBar>(R.id.btnGoogleProgress)
            else -> requireView().findViewById<ProgressBar>(R.id.btnLoginProgress)
        }
        val textView = when(type) {
            "facebook" -> requireView().findViewById<AppCompatTextView>(R.id.btnFacebookText)
            "google" -> requireView().findViewById<AppCompatTextView>(R.id.btnGoogleText)
            else -> requireView().findViewById<AppCompatTextView>(R.id.btnLoginText)
        }
        if (visible) {
            textView.gone()
            progressView.visible()
            activity?.lockScreen()
        } else {
            textView.visible()
            progressView.gone()
            activity?.unlockScreen()
        }
    }

    override fun validationError(error: String) {
        context?.showToast(error)
    }

    /**
     * Calls unlockScreen but leaves the loader as it is, because the screen is navigated away. New
     * accounts go to navigateToAccountCreatedSuccess, others to navigationSuccess.
     * setDoNotDisturb(false) runs only under a MainActivity host.
     */
    override fun validationSuccess(isNewAccount: Boolean) {
        activity?.unlockScreen()
        if (isNewAccount) {
            (activity as? ConnectFragmentNavigation)?.navigateToAccountCreatedSuccess()
        } else {
            (activity as? ConnectFragmentNavigation)?.navigationSuccess()
        }
        if (activity is MainActivity) {
            BatchManager.setDoNotDisturb(false)
        }
    }

    override fun validationError(errorRes: Int) {
        context?.showToast(getString(errorRes))
    }

    companion object {
        const val backStackName = "LoginFragment"
        /**
         * Request code used by the presenter's googleLogin and matched in onActivityResult. Both
         * sides must agree on it.
         */
        const val GOOGLE_LOGIN = 701

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
