/*
 * Starts OnboardingActivity under Robolectric, moves through its pages with the pass button and
 * checks the page text, the page counter, the login button and the onboarding-finished flag read
 * through PreferenceManager. The flag is expected to stay false until the pass button is pressed
 * on the last page. That press should start ConnectWallActivity on the create-account screen and
 * set the flag. idleFor moves the main looper's clock forward, so work posted with a delay runs
 * before each check.
 */
package com.jaltevo.app.onboarding

import android.os.Looper
import android.view.View
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.ConnectWallShowFragment
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.manager.PreferenceManager
import kotlinx.android.synthetic.main.activity_onboarding.contentTextViewOnboardingActivity
import kotlinx.android.synthetic.main.activity_onboarding.loginButtonOnboardingActivity
import kotlinx.android.synthetic.main.activity_onboarding.numberPageTextViewOnboardingActivity
import kotlinx.android.synthetic.main.activity_onboarding.passButtonOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job A1.4: the onboarding pages, ending in account creation with onboarding finished. */
@RunWith(AppTestRunner::class)
class OnboardingActivityTest {
    /**
     * Shared by the PreferenceManager reads and by shadowOf(app), which records the activities
     * started from the application.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun thePagesEndInAccountCreation() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Two seconds of looper time let delayed work from setup run before the first page's text
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Bienvenue sur votre radio.", activity.contentTextViewOnboardingActivity.text.toString())
        assertEquals("1/5", activity.numberPageTextViewOnboardingActivity.text.toString())
        // Four passes take the counter from 1/5 to 5/5. Stopping there checks that reaching the
        // last page alone does not finish onboarding.
        repeat(4) { activity.passButtonOnboardingActivity.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("5/5", activity.numberPageTextViewOnboardingActivity.text.toString())
        assertEquals(View.VISIBLE, activity.loginButtonOnboardingActivity.visibility)
        assertFalse(PreferenceManager(app).isOnboardingFinished)

        // On the last page the pass button leaves onboarding instead of turning a page.
        activity.passButtonOnboardingActivity.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ConnectWallActivity::class.java.name, next.component!!.className)
        // The screen to show travels as a Parcelable extra and is compared for equality with the
        // CreateAccount constant.
        assertEquals(ConnectWallShowFragment.CreateAccount, next.getParcelableExtra<ConnectWallShowFragment>(ConnectWallActivity.INTENT_CONNECT_WALL_SHOW_FRAGMENT))
        assertTrue(PreferenceManager(app).isOnboardingFinished)
    }
}
