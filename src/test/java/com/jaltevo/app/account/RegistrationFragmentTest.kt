/*
 * Tests RegistrationFragment inside the main activity against a shared LocalBackend. The first
 * test reaches the form through the account tab, "Créer un compte" and the e-mail option. The
 * second uses navigateToRegistration to get there. Fields are filled with type, and the birthday
 * is set through onDateSet, as the picker would set it. create clicks the button and settles so
 * that validation and the register request finish. Outcomes are read from field errors, the latest
 * toast, Session, the backend's user store and the started activity.
 */
package com.jaltevo.app.account

import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.google.android.material.textfield.TextInputLayout
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.lightLogin.registration.RegistrationFragment
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Creating an account (job 30): from the account tab's "Créer un compte" through the e-mail form to
 * the account-created screen, against the back-end stand-in's user store.
 */
@RunWith(AppTestRunner::class)
class RegistrationFragmentTest {
    /**
     * Registrations land in this backend's store. The test reads that store through backend.user.
     */
    private val backend = LocalBackend.startShared()

    private fun RegistrationFragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id)!!.setText(text)

    /**
     * The 1500 ms settle covers validation plus the register request.
     */
    private fun RegistrationFragment.create() {
        requireView().findViewById<View>(R.id.createAccountButtonRegistrationFragment)!!.performClick()
        MainScreen.settle(1500)
    }

    @Test
    fun createAccountRegistersTheTypedUserUnlessTheEmailIsTaken() {
        // This pre-registered address makes the first attempt collide.
        backend.addUser("taken@example.com", "Secret123")
        val activity = MainScreen.open()
        activity.selectBottomBarItem(R.id.bottomBarAccount)
        MainScreen.settle(1000)
        MainScreen.withText(activity.content()!!.requireView(), "Créer un compte")!!.performClick()
        MainScreen.settle(1000)
        activity.findViewById<View>(R.id.btnEmailRegistration)!!.performClick()
        MainScreen.settle(1000)
        // The cast fails the test if another screen is shown instead of the form.
        val form = activity.content() as RegistrationFragment

        form.type(R.id.editTextEmail, "taken@example.com")
        form.type(R.id.editTextPassword, "Secret123")
        // The date picker hands the chosen day to the form.
        form.onDateSet(null, 1990, 2, 15)
        form.create()
        // A taken e-mail is refused with a toast and no session is opened.
        assertEquals("Un compte existe déjà avec cet email", ShadowToast.getTextOfLatestToast())
        assertFalse(Session.isLoggedIn())

        // Only the e-mail changes. The password and birthday from the first attempt stay in the
        // form.
        form.type(R.id.editTextEmail, "zoe@example.com")
        form.create()
        assertEquals("zoe@example.com", Session.user?.email)
        // The month passed to onDateSet counts from 0, so 2 means March and the stored birthday is
        // 1990-03-15.
        assertEquals("1990-03-15", backend.user("zoe@example.com")?.birthday)
        val next = shadowOf(activity).nextStartedActivity
        // The default false means a missing extra fails the check.
        assertTrue(next.getBooleanExtra(ConnectWallActivity.INTENT_IS_FROM_CONNECT_WALL_ACTIVITY, false))
        // The wall is built from the intent that was started. Its whole window is then searched
        // for the account-created title.
        val wall = Robolectric.buildActivity(ConnectWallActivity::class.java, next).setup().get()
        MainScreen.settle(1000)
        assertTrue(MainScreen.texts(wall.window.decorView).contains(wall.getString(R.string.fragment_account_created_success_title)))
    }

    @Test
    fun formRefusesAnInvalidEmailEachPasswordRuleAndAMissingBirthdayWithoutRegistering() {
        val activity = MainScreen.open()
        activity.navigateToRegistration()
        MainScreen.settle(500)
        val form = activity.content() as RegistrationFragment
        // error returns null when the field shows no error.
        fun error(id: Int) = form.requireView().findViewById<TextInputLayout>(id)!!.error?.toString()

        // "not-an-email" fails the e-mail check. "short1A" has a capital and a digit, so only the
        // length rule fails. No date has been set, so the birthday error shows as well.
        form.type(R.id.editTextEmail, "not-an-email")
        form.type(R.id.editTextPassword, "short1A")
        form.create()
        assertEquals(form.getString(R.string.error_email), error(R.id.inputEmail))
        assertEquals(form.getString(R.string.password_error_length), ShadowToast.getTextOfLatestToast())
        assertEquals(form.getString(R.string.error_birthday), error(R.id.inputBirthday))

        form.type(R.id.editTextEmail, "eva@example.com")
        // "nocapital1" is long enough and has a digit but no capital letter.
        form.type(R.id.editTextPassword, "nocapital1")
        form.create()
        // A valid address clears the e-mail error even though the form is still refused.
        assertNull(error(R.id.inputEmail))
        assertEquals(form.getString(R.string.password_error_capital), ShadowToast.getTextOfLatestToast())

        // "NoDigitHere" has capitals and enough letters but no digit.
        form.type(R.id.editTextPassword, "NoDigitHere")
        form.create()
        assertEquals(form.getString(R.string.password_error_digit), ShadowToast.getTextOfLatestToast())
        // No birthday was ever set, so none of the attempts registered the user.
        assertNull(backend.user("eva@example.com"))
    }
}
