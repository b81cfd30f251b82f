package com.jaltevo.app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.RatingKebabBottomDialog
import com.jaltevo.app.manager.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings hub in MainActivity and the screens it opens there (jobs 44, 45, 49, 51). */
@RunWith(AppTestRunner::class)
class SettingsHubTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() {
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun settings(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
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
        assertEquals(SettingsSubActivity.KIND_AUTO_PLAY, next.getStringExtra("KIND"))
    }

    @Test
    fun darkModeChoiceIsKeptAndApplied() {
        val main = settings()
        main.findViewById<View>(R.id.btnDarkMode)!!.performClick()
        idle()
        main.findViewById<RadioButton>(R.id.darkModeRadioButton)!!.performClick()
        idle()
        assertEquals(PreferenceManager.UiMode.Dark, PreferenceManager(app).uiMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheTermsPage() {
        val main = settings()
        main.findViewById<View>(R.id.btnAbout)!!.performClick()
        idle()
        assertEquals("Version : 5.7.6", main.findViewById<TextView>(R.id.versionApplication)!!.text.toString())
        main.findViewById<View>(R.id.btnCguAbout)!!.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(main.getString(R.string.urlCgu), page.dataString)
    }

    @Test
    fun fiveStarRatingOpensTheStorePage() {
        val main = settings()
        main.findViewById<View>(R.id.btnVoteApplication)!!.performClick()
        idle()
        val rating = (main.supportFragmentManager.findFragmentByTag("--KebabRating--") as RatingKebabBottomDialog).requireView()
        rating.findViewById<RatingBar>(R.id.ratingBarKebabRating)!!.rating = 5f
        rating.findViewById<View>(R.id.buttonKebabRating)!!.performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }
}
