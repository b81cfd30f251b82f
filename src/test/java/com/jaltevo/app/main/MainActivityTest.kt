/*
 * Drives MainActivity under Robolectric through the MainScreen helpers: opening it plain or with a
 * deeplink, switching the bottom bar, and pausing then resuming it. Each test checks the selected
 * bottom-bar item and the screen that shown() finds, which is the last visible fragment whose id
 * is mainContentFragmentHost. MainScreen.settle is called between each action and the checks that
 * follow it.
 */
package com.jaltevo.app.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.program.ProgramListFragment
import kotlinx.android.synthetic.main.activity_main.bottomNavigationBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Job A1.5: the main shell, its bottom tabs and its deeplink routing. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    /** The screen on top in the content host. */
    private fun MainActivity.shown(): Fragment =
        supportFragmentManager.fragments.last { it.id == R.id.mainContentFragmentHost && it.isVisible }

    @Test
    fun opensOnTheRadiosTabAndSwitchesTabs() {
        val activity = MainScreen.open()
        assertEquals(R.id.bottomBarRadios, activity.bottomNavigationBar.selectedItemId)
        assertTrue(activity.shown() is NewHomeFragment)

        // Setting selectedItemId runs the bar's selection path as a tap would, so the content host
        // should switch to the programmes screen.
        activity.bottomNavigationBar.selectedItemId = R.id.bottomBarProgrammes
        MainScreen.settle(1000)
        assertTrue(activity.shown() is ProgramListFragment)
    }

    @Test
    fun aDeeplinkOpensItsTab() {
        val activity = MainScreen.open("jaltevo://grille")
        assertEquals(R.id.bottomBarProgrammes, activity.bottomNavigationBar.selectedItemId)
        assertTrue(activity.shown() is ProgramListFragment)
    }

    @Test
    fun theLaunchDeeplinkIsFollowedOnceNotAtEachResume() {
        // The deeplink goes in as an extra under deeplinkDataStringKey rather than through
        // MainScreen.open, so the test keeps the controller for pause and resume later.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.deeplinkDataStringKey, "jaltevo://grille")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        MainScreen.settle()
        val activity = controller.get()
        // Moving off the deeplink's tab first makes a replayed deeplink show up: if resume
        // followed the link again, the bar would be back on bottomBarProgrammes.
        activity.bottomNavigationBar.selectedItemId = R.id.bottomBarRadios
        MainScreen.settle(1000)

        // A system dialog over the app (the notification permission it asks for) pauses it.
        controller.pause().resume()
        MainScreen.settle(1000)
        assertEquals(R.id.bottomBarRadios, activity.bottomNavigationBar.selectedItemId)
        assertTrue(activity.shown() is NewHomeFragment)
    }

    @Test
    fun aRadioDeeplinkForAnUnknownRadioOpensNothingAndDoesNotCrash() {
        // Records every uncaught exception in crashes and still hands it on to the handler that
        // was there before.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> crashes += e; handler?.uncaughtException(thread, e) }
        try {
            val activity = MainScreen.open("jaltevo://start_radio/no_such_radio")
            // An empty list means nothing escaped while the activity opened, and NewHomeFragment
            // on top means the unknown slug opened no other screen.
            assertEquals(emptyList<Throwable>(), crashes)
            assertTrue(activity.shown() is NewHomeFragment)
        } finally {
            // Restoring the handler in finally keeps the wrapper from outliving this test, even
            // when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
