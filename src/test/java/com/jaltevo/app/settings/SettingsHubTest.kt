/*
 * Drives MainActivity's settings hub with Robolectric. settings() opens the main screen, switches
 * to the settings view and idles. Each test then taps one hub button and checks the result: the
 * intent that was started, a dialog fragment found by its tag, or a value stored in
 * PreferenceManager. Started activities are read from the activity's shadow and are not launched,
 * so only their intents are checked. rate() holds the rating sheet steps shared by the five-star
 * and lower-rating tests.
 */
package com.jaltevo.app.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.custom.BadRatingDialog
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.RatingKebabBottomDialog
import com.jaltevo.app.manager.PreferenceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings hub in MainActivity and the screens it opens there (jobs 44, 45, 46, 49, 50, 51, 52). */
@RunWith(AppTestRunner::class)
class SettingsHubTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every tap in these tests is followed by this settle, so the screen or dialog it leads to is
     * in place before the next lookup.
     */
    private fun idle() = MainScreen.settle(1000)

    private fun settings(): MainActivity {
        val main = MainScreen.open()
        main.navigateToSettingsView()
        idle()
        return main
    }

    @Test
    fun settingsHubOpensTheAutoplaySettings() {
        val main = settings()
        main.findViewById<View>(R.id.btnAutoPLay)!!.performClick()
        idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SettingsSubActivity::class.java.name, next.component!!.className)
        // The hub opens SettingsSubActivity for several of its screens; the KIND extra tells which
        // one, here the autoplay screen.
        assertEquals(SettingsSubActivity.KIND_AUTO_PLAY, next.getStringExtra("KIND"))
    }

    @Test
    fun darkModeChoiceIsKeptAndApplied() {
        // The controller hands on the activity that AppCompatDelegate recreates in the new mode.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        MainScreen.settle()
        // navigateToSettingsView is called on the first instance, and main keeps pointing at it.
        // The later check that controller.get() returns a different object is what shows the
        // recreation happened.
        val main = controller.get().apply { navigateToSettingsView() }
        idle()
        main.findViewById<View>(R.id.btnDarkMode)!!.performClick()
        idle()
        assertEquals(listOf("Mode clair", "Mode sombre"), listOf(R.id.lightModeRadioButton, R.id.darkModeRadioButton).map { main.findViewById<RadioButton>(it)!!.text.toString() })
        main.findViewById<RadioButton>(R.id.darkModeRadioButton)!!.performClick()
        idle()
        assertEquals(PreferenceManager.UiMode.Dark, PreferenceManager(app).uiMode)
        // Both the stored preference and the process-wide default night mode are checked, since
        // either could change without the other.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The recreated activity keeps the user's screens: the dark-mode screen, in night mode.
        val recreated = controller.get()
        assertTrue(recreated !== main && recreated.content() is DarkModeFragment)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, recreated.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun tappingTheAutomaticRowMakesTheThemeFollowTheSystem() {
        val main = settings()
        main.findViewById<View>(R.id.btnDarkMode)!!.performClick()
        idle()
        main.findViewById<View>(R.id.btnSwitchDarkModeAutomatic)!!.performClick()
        idle()
        // Only the stored choice and the delegate's default mode are checked here; unlike the
        // dark-mode test, no recreated activity is looked at.
        assertEquals(PreferenceManager.UiMode.FollowSystem, PreferenceManager(app).uiMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheTermsPage() {
        val main = settings()
        main.findViewById<View>(R.id.btnAbout)!!.performClick()
        idle()
        // The version text is compared in full, label included, so any change to the shown version
        // or to its format fails this test.
        assertEquals("Version : 5.7.6", main.findViewById<TextView>(R.id.versionApplication)!!.text.toString())
        main.findViewById<View>(R.id.btnCguAbout)!!.performClick()
        // The terms link is not opened in-app: a VIEW intent carries the URL from the urlCgu
        // string resource.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(main.getString(R.string.urlCgu), page.dataString)
    }

    /** The settings' rate-the-app row, then [stars] given in its rating sheet and sent. */
    private fun rate(stars: Float) = settings().also { main ->
        main.findViewById<View>(R.id.btnVoteApplication)!!.performClick()
        idle()
        // The rating is set on the RatingBar directly, not by a touch, and then sent with the
        // sheet's button. The function returns the main activity, so each test can read what was
        // started after sending.
        val rating = (main.supportFragmentManager.findFragmentByTag("--KebabRating--") as RatingKebabBottomDialog).requireView()
        rating.findViewById<RatingBar>(R.id.ratingBarKebabRating)!!.rating = stars
        rating.findViewById<View>(R.id.buttonKebabRating)!!.performClick()
    }

    @Test
    fun fiveStarRatingOpensTheStorePage() {
        val main = rate(5f)
        // Five stars lead to a market details intent for the app's own package name, taken from
        // the application so the check does not depend on the build's id.
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aLowerRatingOpensTheBadRatingDialogWhoseButtonWritesToTheTeam() {
        // Three stars stand here for a rating below five. The bad rating dialog is looked up only
        // after an extra idle, so that its transaction has committed.
        val main = rate(3f)
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("--BadRatingDialog--") as BadRatingDialog
        dialog.requireView().findViewById<View>(R.id.badRatingButton)!!.performClick()
        idle()
        val email = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, email.action)
        assertArrayEquals(arrayOf(main.getString(R.string.adress_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // A null lookup shows that the dialog has left the fragment manager once its email was
        // sent.
        assertNull(main.supportFragmentManager.findFragmentByTag("--BadRatingDialog--"))
    }

    @Test
    fun automaticLiveKeepsTheChosenRadioUntilItIsTappedAgain() {
        val main = settings()
        main.findViewById<View>(R.id.btnLiveAutomatic)!!.performClick()
        idle()
        // The live radios in their order: Radio Une, Radio Deux, Radio Fun.
        val funRadio = main.findViewById<RecyclerView>(R.id.radioListAutomaticLive)!!.findViewHolderForAdapterPosition(2)!!.itemView
        funRadio.performClick()
        idle()
        assertEquals("fun_radio", PreferenceManager(app).automaticLiveRadioSlug)
        assertTrue(funRadio.findViewById<View>(R.id.liveAutomaticOn)!!.isShown)

        // A second tap on the already chosen radio clears the choice altogether, leaving no
        // automatic live slug, rather than moving to another radio.
        funRadio.performClick()
        idle()
        assertNull(PreferenceManager(app).automaticLiveRadioSlug)
    }

    @Test
    fun contactWritesAnEmailToTheTeamOfTheChosenSubject() {
        // A mail app on the device.
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        // Robolectric's package manager is given a mail activity with this filter, so that an
        // ACTION_SEND of type message/rfc822 resolves to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "message/rfc822").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val main = settings()
        main.findViewById<View>(R.id.btnContact)!!.performClick()
        idle()
        val contact = (main.supportFragmentManager.findFragmentByTag("--KebabContactDialog--") as KebabContactDialog).requireView()
        // The issue choice is read without an idle, so the email intent must already be started by
        // the time the tap returns.
        contact.findViewById<View>(R.id.contactIssue)!!.performClick()
        val email = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, email.action)
        // A problem goes to the technical address.
        assertArrayEquals(arrayOf(main.getString(R.string.adress_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject only has to contain the contactIssue string, so other text around it is
        // allowed.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(main.getString(R.string.contactIssue)))
    }

    @Test
    fun aProdBuildOffersNoPreprodTools() {
        // isRemoveAdsOn is set before the main screen opens, so the assertion below sees opening
        // the account tab turn it back off.
        val preferences = PreferenceManager(app).apply { isRemoveAdsOn = true }
        val main = MainScreen.open()
        main.findViewById<View>(R.id.bottomBarAccount)!!.performClick()
        idle()
        // Only a Preprod build keeps "remove ads" and opens its tools on a long press on the settings button.
        assertFalse(preferences.isRemoveAdsOn)
        // performLongClick returns false when no listener consumed the long press; that false is
        // how the test sees that no tool is offered.
        assertFalse(main.content()!!.requireView().findViewById<View>(R.id.btnSettings)!!.performLongClick())
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("--KebabContactDialog--"))
    }
}
