/*
 * Hosts the create-account screen, forwards taps to a CreateAccountPresenter and reacts to its
 * View callbacks. The order of lifecycle calls matters: callbackManager is made in onCreate and
 * the presenter in onCreateView, and onViewCreated needs both to wire the buttons and the Facebook
 * LoginButton. Facebook results come back through callbackManager, and Google results come back
 * through onActivityResult. Success either launches ConnectWallActivity or asks the host
 * ConnectFragmentNavigation to move on.
 */
package com.jaltevo.app.account.create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.extension.hideKeyboard
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import h5.CreateAccountCallbacks
import h5.CreateAccountClickListener

class CreateAccountFragment: DeepFragment(), CreateAccountContract.View {

    /**
     * Registered with the Facebook LoginButton and given every activity result, so the presenter's
     * FacebookCallback methods fire.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var presenter: CreateAccountPresenter
    /**
     * A field initializer registers the launcher before the fragment is created, as AndroidX
     * requires. It is used only for the ConnectWallActivity launch in validationSuccess.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreateAccountCallbacks(this))
    companion object {
        const val backStackName = "CreateAccountFragment"
        // Request code that the presenter's googleSignIn uses and that onActivityResult matches to
        // pick out the Google result.
        const val GOOGLE_SIGN_IN = 701
        fun newInstance(): CreateAccountFragment {
            return CreateAccountFragment()
        }
    }

    /**
     * The Facebook manager sees every result first. A GOOGLE_SIGN_IN result becomes a sign-in
     * task, and the presenter reads the server auth code from it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            GOOGLE_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                presenter.handleGoogleSignInResult(task)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Each new view gets a new presenter with its own coroutine job, because onDestroyView
        // cancels the previous presenter's job.
        presenter = CreateAccountPresenter(this)
        return inflater.inflate(R.layout.fragment_create_account, container, false)
    }

    override fun onDestroyView() {
        // Unlocks the screen in case a loader was still showing when the view went away.
        view?.let { it.hideKeyboard() }
        presenter.onDetachView()
        activity?.let { it.unlockScreen() }
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the Google button is used, since googleSignIn does nothing while the
        // client is null.
        presenter.initGoogleClient(activity)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(
                R.id.rootFragmentCreateAccount),
            CreateAccountCallbacks(this)
        )
        // All four buttons share one listener class, each with its own index: 0 for back, 1 for
        // email, 2 for Google and 3 for Facebook.
        requireView().findViewById<ImageButton>(
            R.id.backButtonCreateAccount).setOnClickListener(
                CreateAccountClickListener(this, 0)
        )
        requireView().findViewById<AppCompatTextView>(
            R.id.btnEmailRegistration).setOnClickListener(
            CreateAccountClickListener(this, 1)
        )
        requireView().findViewById<FrameLayout>(
            R.id.btnGoogleRegistration).setOnClickListener(
            CreateAccountClickListener(this, 2)
        )
        requireView().findViewById<FrameLayout>(
            R.id.btnFacebookRegistration).setOnClickListener(
            CreateAccountClickListener(this, 3)
        )
        // The widget asks for the email permission, starts login from this fragment so the result
        // returns here, and reports to the presenter through callbackManager.
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget)
            .setPermissions("email")
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget)
            .setFragment(this)
        requireView().findViewById<LoginButton>(R.id.btnFacebookWidget)
            .registerCallback(callbackManager, presenter)
    }

    /**
     * Only "facebook" and "google" find a spinner and a label. Any other type leaves both null and
     * only locks the screen on show or unlocks it on hide.
     */
    override fun toggleLoader(type: String, visible: Boolean) {
        val progress = if (type == "facebook") {
            requireView().findViewById<ProgressBar>(R.id.btnFacebookProgress)
        } else if (type == "google"){
            requireView().findViewById<ProgressBar>(R.id.btnGoogleProgress)
        } else {
            null
        }
        val text = if (type == "facebook") {
            requireView().findViewById<AppCompatTextView>(R.id.btnFacebookText)
        } else if (type == "google"){
            requireView().findViewById<AppCompatTextView>(R.id.btnGoogleText)
        } else {
            null
        }
        if (visible) {
            if (text != null) { text.gone() }
            if (progress != null) { progress.visible() }
            activity?.let { it.lockScreen() }
        } else {
            if (text != null) { text.visible() }
            if (progress != null) { progress.gone() }
            activity?.let { it.unlockScreen() }
        }
    }

    override fun validationError(error: String) { context?.showToast(error) }
    override fun validationError(errorRes: Int) { context?.showToast(getString(errorRes)) }
    /**
     * The screen is unlocked in every case. A new account inside MainActivity opens
     * ConnectWallActivity with the intent_is_from_connect_wall_activity extra set to true.
     * Otherwise the host is told to show account-created success or general success, and a host
     * that is not a ConnectFragmentNavigation does nothing.
     */
    override fun validationSuccess(isNewAccount: Boolean) {
        activity?.let { it.unlockScreen() }
        if (isNewAccount && activity is MainActivity) {
            val intent: Intent = Intent(requireContext(), ConnectWallActivity::class.java)
            intent.putExtra("intent_is_from_connect_wall_activity", true)
            resultLauncher.launch(intent)
        } else {
            if (isNewAccount) {
                (activity as? ConnectFragmentNavigation)?.navigateToAccountCreatedSuccess()
            } else {
                (activity as? ConnectFragmentNavigation)?.navigationSuccess()
            }
        }
    }
    override fun onShowRegistrationScreen() {
        (activity as? ConnectFragmentNavigation)?.navigateToRegistration()
    }
}
