package com.jaltevo.app.settings

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import backend.LocalBackend
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings hub in MainActivity and the screens it opens there (jobs 44, 45). */
@RunWith(AppTestRunner::class)
class SettingsHubTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.startShared()
        }
    }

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
}
