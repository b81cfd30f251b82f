/*
 * Opens each settings screen through SettingsSubActivity.start from a bare activity, then builds
 * SettingsSubActivity from the intent that start sent, so the screen gets that intent as it does
 * in the app. Each test clicks the real views and checks the outcome in a PreferenceManager built
 * on the same application. idle waits on MainScreen.settle(800) after a screen opens and after a
 * submission.
 */
package com.jaltevo.app.account

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings screens that SettingsSubActivity hosts (jobs 43, 47, 48), each opened as the app opens it. */
@RunWith(AppTestRunner::class)
class SettingsSubScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager(app)

    private fun idle() = MainScreen.settle(800)

    /** Opens the screen of [kind] as SettingsSubActivity.start does from a screen of the app. */
    private fun open(kind: String): ActivityController<SettingsSubActivity> {
        // A plain Activity is used as the caller only so that its shadow can record the intent
        // that start sends.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingsSubActivity.start(caller, kind)
        // nextStartedActivity takes that recorded intent, and setup runs the activity's lifecycle
        // before idle.
        return Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(caller).nextStartedActivity).setup().also { idle() }
    }

    @Test
    fun autoplaySwitchTurnsAutoplayOffThenOn() {
        val activity = open(SettingsSubActivity.KIND_AUTO_PLAY).get()
        val switch = activity.findViewById<SwitchCompat>(R.id.autoPlaySwitch)!!
        assertFalse(switch.isChecked)

        // The setting is read right after each click, with no idle in between, so the switch is
        // expected to write it at once.
        switch.performClick()
        assertFalse(preferences.isAutoPlayEnabled)
        switch.performClick()
        assertTrue(preferences.isAutoPlayEnabled)
    }

    @Test
    fun wazeNavigationBarSwitchAlsoTurnsTheIntegrationOn() {
        val activity = open(SettingsSubActivity.KIND_WAZE).get()
        // Turning on the navigation bar alone must also turn on the integration.
        activity.findViewById<View>(R.id.wazeSettingsNavGroup)!!.performClick()
        assertTrue(preferences.isWazeNavBarEnabled)
        assertTrue(preferences.isWazeIntegEnabled)

        // The integration off turns the navigation bar off with it.
        activity.findViewById<View>(R.id.wazeSettingsEnableGroup)!!.performClick()
        assertFalse(preferences.isWazeIntegEnabled)
        assertFalse(preferences.isWazeNavBarEnabled)
    }

    @Test
    fun privacyChoicesOfAVisitorGoIntoTheAccountToCreate() {
        val activity = open(SettingsSubActivity.KIND_CONSENT).get()
        assertEquals(activity.getString(R.string.fragment_consent_create_title), activity.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
        // The deletion entry must be hidden on this screen.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.accountDeletion)!!.visibility)
        // Both labels are compared as displayed, in the order of the two ids.
        assertEquals(listOf("Contenus personnalisés", "Publicités personnalisées"), listOf(R.id.checkboxPersonnalized, R.id.checkboxPersonnalizedAd).map { activity.findViewById<SwitchCompat>(it)!!.text.toString() })

        // Only the ad switch is changed before validating, and the activity must be finishing once
        // idle has run.
        activity.findViewById<SwitchCompat>(R.id.checkboxPersonnalizedAd)!!.isChecked = true
        activity.findViewById<View>(R.id.btnValidate)!!.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
