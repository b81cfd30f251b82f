/*
 * Checks the first-run consent screen. Each test taps one of its buttons through the click helper,
 * which asserts that consent is still to be collected before the tap and no longer after it. The
 * helper returns the class name of the activity the app starts next. The tests then check that
 * screen and, for two buttons, the consent kept for the Google vendor and the audience-measure
 * purpose.
 */
package com.jaltevo.app.didomi

import android.os.Looper
import android.view.View
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job A1.3: the first-run consent screen's three buttons, through DidomiManager. */
@RunWith(AppTestRunner::class)
class DidomiActivityTest {
    /**
     * The test application, whose shadow records the activities started from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun click(id: Int): String {
        // Precondition: no choice has been kept yet, so the tap is what records one.
        assertTrue(DidomiManager.shouldConsentBeCollected())
        val activity = Robolectric.buildActivity(DidomiActivity::class.java).setup().get()
        activity.findViewById<View>(id)!!.performClick()
        // Runs the main looper's pending work, so the click's saving and activity start are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the choice is kept", DidomiManager.shouldConsentBeCollected())
        // The next activity started from the application; the test fails with a null error if the
        // tap started none.
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun acceptAllAllowsEveryVendorAndOpensOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, click(R.id.validateAndAcceptButtonDidomiActivity))
        assertTrue(DidomiManager.getUserConsentStatusForVendorAndRequiredPurposes(DidomiManager.Vendor.GOOGLE))
    }

    @Test
    fun continueWithoutAcceptingRefusesAndOpensMainOnceOnboarded() {
        // With onboarding marked finished, the refusal is expected to lead to MainActivity rather
        // than OnboardingActivity.
        PreferenceManager(app).isOnboardingFinished = true
        assertEquals(MainActivity::class.java.name, click(R.id.continueWithoutAcceptingButtonDidomiActivity))
        assertFalse(DidomiManager.getUserConsentStatusForVendorAndRequiredPurposes(DidomiManager.Vendor.GOOGLE))
        assertTrue(DidomiManager.isMeasureAudiencePurposeDisabled)
    }

    @Test
    fun setChoicesSavesTheChoiceAndGoesOn() {
        assertEquals(OnboardingActivity::class.java.name, click(R.id.setChoicesButtonDidomiActivity))
    }
}
