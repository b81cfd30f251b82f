/*
 * Tests the profile edit screen. Each test signs in, opens the main screen on the update_user
 * link, and builds SettingsSubActivity from the intent the main activity started. The first test
 * saves a too-short username, then a valid set of fields. It checks the field error, the toasts,
 * the stored user record and Session. The second feeds a birthday straight into the fragment's
 * onDateSet and reads the star sign field. The third runs the click handler of kind 6 on the
 * fragment and presses the button of the dialog it shows.
 */
package com.jaltevo.app.account

import android.view.View
import app.click.ClickDispatcher
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jaltevo.app.R
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Editing the profile (job 32): SettingsSubActivity's EDIT_PROFILE screen, as the update_user link opens it, saves to the user store. */
@RunWith(AppTestRunner::class)
class EditProfileFragmentTest {
    @Test
    fun editProfileSavesTheTypedChangesAndRefusesATooShortUsername() {
        // The returned record is the back-end copy that is checked after saving.
        val stored = runBlocking { signIn("ines@example.com") }
        val main = MainScreen.open("jaltevo://update_user")
        // Building the activity from nextStartedActivity gives it the extras the link put in its
        // intent, which select the profile screen.
        val screen = Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        MainScreen.settle(500)
        // The form opens already filled with the signed-in user's username.
        assertEquals("ines", screen.findViewById<TextView>(R.id.editTextUsername)!!.text.toString())
        fun type(id: Int, text: String) = screen.findViewById<TextView>(id)!!.setText(text)
        // The settle gives validation and the update request time to run before anything is read.
        fun save() = screen.findViewById<View>(R.id.btnValidate)!!.performClick().also { MainScreen.settle(1500) }

        // The two-character name "in" is refused, with an error on its field and a missing-field
        // toast.
        type(R.id.editTextUsername, "in")
        save()
        assertEquals(screen.getString(R.string.error_username), screen.findViewById<TextInputLayout>(R.id.inputUsername)!!.error)
        assertEquals(screen.getString(R.string.error_register_field_missing), ShadowToast.getTextOfLatestToast())

        type(R.id.editTextUsername, "ines_b")
        type(R.id.editTextFirstname, "Inès")
        type(R.id.editTextZipcode, "75011")
        save()
        assertEquals(screen.getString(R.string.edit_info_success), ShadowToast.getTextOfLatestToast())
        // The back-end record holds the three typed values.
        assertEquals(listOf("ines_b", "Inès", "75011"), listOf(stored.username, stored.firstname, stored.zipcode))
        // The session's in-memory profile is updated too.
        assertEquals("Inès", Session.user?.profile?.firstname)
        // A successful save closes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aBirthdayOn18FebruaryFillsInAquarius() {
        runBlocking { signIn("lea@example.com") }
        val main = MainScreen.open("jaltevo://update_user")
        val screen = Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        MainScreen.settle(500)
        // The first EditProfileFragment in the activity is the one onDateSet is called on.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().first()

        // As the birthday picker hands back the chosen date.
        fragment.onDateSet(null, 1990, Calendar.FEBRUARY, 18)
        // Calendar.FEBRUARY with day 18 falls in Verseau, which is the text the sign field must
        // show.
        assertEquals("Verseau", screen.findViewById<AutoCompleteTextView>(R.id.autocompleteAstro)!!.text.toString())
    }

    @Test
    fun theAvatarDialogsButtonOpensTheAvatarSite() {
        runBlocking { signIn("ines@example.com") }
        val main = MainScreen.open("jaltevo://update_user")
        val screen = Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        MainScreen.settle(500)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().first()

        // The handler is given the fragment's root view as the clicked view.
        ClickDispatcher(6, fragment, Session.user).onClick(fragment.requireView())
        MainScreen.settle(500)
        // The dialog is looked up by its "CustomDialog" tag. The cast fails the test if no such
        // dialog was shown.
        val dialog = fragment.parentFragmentManager.findFragmentByTag("CustomDialog") as CustomDialog
        dialog.requireView().findViewById<View>(R.id.button)!!.performClick()
        // The dialog's button starts an activity whose data is the avatar site's address.
        assertEquals("https://fr.gravatar.com/", shadowOf(screen).nextStartedActivity?.dataString)
    }
}
