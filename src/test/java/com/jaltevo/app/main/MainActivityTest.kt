package com.jaltevo.app.main

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.program.ProgramListFragment
import kotlinx.android.synthetic.main.activity_main.bottomNavigationBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job A1.5: the main shell, its bottom tabs and its deeplink routing. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    private fun settle(seconds: Int) = repeat(seconds * 4) {
        Thread.sleep(250)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** The screen on top in the content host. */
    private fun MainActivity.shown(): Fragment =
        supportFragmentManager.fragments.last { it.id == R.id.mainContentFragmentHost && it.isVisible }

    @Test
    fun opensOnTheRadiosTabAndSwitchesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(2)
        assertEquals(R.id.bottomBarRadios, activity.bottomNavigationBar.selectedItemId)
        assertTrue(activity.shown() is NewHomeFragment)

        activity.bottomNavigationBar.selectedItemId = R.id.bottomBarProgrammes
        settle(1)
        assertTrue(activity.shown() is ProgramListFragment)
    }

    @Test
    fun aDeeplinkOpensItsTab() {
        val intent = Intent().putExtra(MainActivity.deeplinkDataStringKey, "jaltevo://grille")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle(2)
        assertEquals(R.id.bottomBarProgrammes, activity.bottomNavigationBar.selectedItemId)
        assertTrue(activity.shown() is ProgramListFragment)
    }
}
