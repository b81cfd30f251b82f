/*
 * Shows the consent notice screen and sends the user onward once a choice is made. The activity is
 * both the view of DidomiPresenterImpl and a settings listener of DidomiManager. Button taps and
 * settings-screen events hand the consent to DidomiManager, then ask the presenter to route. The
 * presenter picks onboarding or the main screen and calls back onShowOnboarding or
 * onShowMainActivity. Batch do-not-disturb and the listener registration last from onCreate until
 * onDestroy, so each enable must stay paired with its undo.
 */
package com.jaltevo.app.didomi

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.setClickableHtml
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.onboarding.OnboardingActivity
import com.google.android.material.button.MaterialButton
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

class DidomiActivity : AppCompatActivity(), DidomiView, DidomiManager.SettingsListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var presenter : DidomiPresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the status and navigation bars; the insets listener below
        // adds padding so the views stay clear of them.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        this.setContentView(R.layout.activity_didomi)

        // Switched off again in onDestroy, so Batch stays silenced for exactly the lifetime of
        // this screen.
        BatchManager.setDoNotDisturb(true)

        // The presenter is created before the listener is registered, so a settings callback can
        // never reach the uninitialized lateinit field.
        presenter = DidomiPresenterImpl(this)
        DidomiManager.addSettingsListener(this)

        this.findViewById<MaterialButton>(R.id.continueWithoutAcceptingButtonDidomiActivity).let {
            // The OR keeps the button's existing paint flags and only adds underlining.
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Edge-to-edge: pad the root layout with the system bars insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<ConstraintLayout>(R.id.rootDidomiActivity)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed leaves them available to child views.
            insets
        }

        this.findViewById<MaterialButton>(R.id.continueWithoutAcceptingButtonDidomiActivity).setOnClickListener {
            // Records consent for only what is needed, then routes at once through the presenter
            // without waiting for any settings callback.
            DidomiManager.onlyAllowConsentNeeded()
            presenter.checkOnboardingIsFinished(this)
        }

        this.findViewById<MaterialButton>(R.id.validateAndAcceptButtonDidomiActivity).setOnClickListener {
            DidomiManager.allowAll()
        }

        this.findViewById<MaterialButton>(R.id.setChoicesButtonDidomiActivity).setOnClickListener {
            DidomiManager.openSettings()
        }

        // The notice text comes from DidomiManager's translated content, and the lambda given to
        // setClickableHtml opens the same settings screen as the choices button.
        this.findViewById<AppCompatTextView>(R.id.contentTextViewDidomiActivity).setClickableHtml(DidomiManager.getTranslatedNoticeContent) {
            DidomiManager.openSettings()
        }
    }

    override fun onDestroy() {
        BatchManager.setDoNotDisturb(false)
        // Unregistering here matches the addSettingsListener call in onCreate, so the manager
        // stops calling back into this activity after it is destroyed.
        DidomiManager.removeSettingsListener(this)
        super.onDestroy()
    }

    override fun onShowOnboarding() {
        startActivity(Intent(this, OnboardingActivity::class.java))
        this.overridePendingTransition(R.anim.fade_in_cmp, R.anim.fade_out_cmp)
    }

    override fun onShowMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * All three settings-screen outcomes (agree, disagree or save) end in the same presenter
     * routing.
     */
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        super.preferencesClickAgreeToAll(event)
        presenter.checkOnboardingIsFinished(this)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        super.preferencesClickDisagreeToAll(event)
        presenter.checkOnboardingIsFinished(this)
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        super.preferencesClickSaveChoices(event)
        presenter.checkOnboardingIsFinished(this)
    }

    override fun onConsentChanged(event: ConsentChangedEvent) {
        super.onConsentChanged(event)
    }

}
