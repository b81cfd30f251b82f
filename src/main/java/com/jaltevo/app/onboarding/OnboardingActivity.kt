/*
 * Runs the onboarding screens. A presenter hands out pages one at a time, and this activity plays
 * each page's bundled video and fades an overlay away to reveal it. Every advance goes through
 * presenter.didChangePage(), which is called once at the end of onCreate, again when a fade-in
 * ends (through OnboardingActivityAnimatorListener), and directly by the pass and login buttons.
 * When the pages run out, the presenter calls onShowCreateAccount, which opens the account screen
 * and closes this activity once that screen returns.
 */
package com.jaltevo.app.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.ConnectWallShowFragment
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.manager.PreferenceManager
import kotlinx.android.synthetic.main.activity_onboarding.*

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class OnboardingActivity : AppCompatActivity(), OnboardingView {

    // Public and lateinit because OnboardingActivityAnimatorListener reads it; it is assigned in
    // onCreate before any button can start an animation.
    lateinit var presenter: OnboardingPresenterImpl
    lateinit var preferences: PreferenceManager

    // Whatever result the launched screen returns, a cancel included, this activity finishes, so
    // the user does not land back on onboarding.
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the decor no longer fitting system windows, content draws under the system bars;
        // the insets listener below pads the root back out.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_onboarding)
        // Turned on here and off in onDestroy, so it stays on for this activity's lifetime.
        BatchManager.setDoNotDisturb(true)
        preferences = PreferenceManager(this)
        presenter = OnboardingPresenterImpl(this)
        // Sizes the content text for the screen height before the first page is shown.
        this.presenter.checkScreenHeight(this, contentTextViewOnboardingActivity)
        passButtonOnboardingActivity.paintFlags = passButtonOnboardingActivity.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        loginButtonOnboardingActivity.paintFlags = loginButtonOnboardingActivity.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        ViewCompat.setOnApplyWindowInsetsListener(rootOnboardingActivity) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        nextAndCreateAccountButtonOnboardingActivity.setOnClickListener {
            // Fade in over the current video, then move on to the next page
            fadeEffectViewOnboardingActivity.animate().apply {
                alpha(1f)
                duration = 1500
                // ViewPropertyAnimator keeps the last listener it was given, so each animation
                // sets its own; this one hides the video and advances once the fade-in ends.
                setListener(OnboardingActivityAnimatorListener(this@OnboardingActivity))
            }
        }
        // Advances straight away, with no fade.
        passButtonOnboardingActivity.setOnClickListener {
            presenter.didChangePage()
        }
        loginButtonOnboardingActivity.setOnClickListener {
            // Marks the presenter as on its last page, then advances the same way as the pass
            // button.
            presenter.isLastPage = true
            presenter.didChangePage()
        }
        // Shows the first page; with an empty page list this goes straight to account creation.
        this.presenter.didChangePage()
    }

    override fun onDestroy() {
        BatchManager.setDoNotDisturb(false)
        super.onDestroy()
    }

    // Back navigation is disabled during onboarding
    override fun onBackPressed() {}

    override fun onShowCreateAccount() {
        // Set before the launch, whatever the next screen's outcome.
        preferences.isOnboardingFinished = true
        val intent = Intent(this, ConnectWallActivity::class.java)
        intent.putExtra("intentConnectWallShowFragment", ConnectWallShowFragment.CreateAccount)
        resultLauncher.launch(intent)
    }

    override fun onShowLoginAndCreateAccountButton() {
        // Called together with the page at index 4, so from then on the main button reads as
        // create account.
        nextAndCreateAccountButtonOnboardingActivity.text =  getString(R.string.create_account_button_onboarding_activity)
        loginButtonOnboardingActivity.visibility = View.VISIBLE
    }

    override fun onTapNext(onboardingPage: OnboardingPage) {
        val video = onboardingPage.video
        val page = onboardingPage.pageNumber
        // A step with no bundled video is skipped. The presenter moves past it only once this
        // returns, so the next page is asked for afterwards.
        if (video == 0) {
            videoViewOnboardingActivity.post { presenter.didChangePage() }
            return
        }
        // Builds an android.resource URI from the package name and the raw resource id.
        videoViewOnboardingActivity.setVideoPath("android.resource://" + packageName + "/" + video)
        // Playback can only start once the player is prepared.
        videoViewOnboardingActivity.setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
        videoViewOnboardingActivity.visibility = View.VISIBLE

        findViewById<View>(R.id.fadeEffectViewOnboardingActivity).animate().apply {
            alpha(0f)
            duration = 1500
            // Replaces the fade-in's listener, whose end handler would otherwise advance again
            // when this fade-out ends; the texts switch as the fade starts, so they appear while
            // the overlay clears.
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    nextAndCreateAccountButtonOnboardingActivity.text = onboardingPage.textButton
                    contentTextViewOnboardingActivity.text = onboardingPage.textContent
                    numberPageTextViewOnboardingActivity.text = getString(R.string.page_number_textview_onboarding_activity, page)
                }
            })
        }
    }
}
