/*
 * Exercises ConnectWallActivity under Robolectric against a shared LocalBackend. Each test seeds
 * users, builds the wall, types into fields and taps buttons through small helpers. It then checks
 * the latest toast, Session, the stored token and the next started activity. Each tap settles the
 * main screen so that the resulting screen change or request completes. Results that arrive
 * asynchronously are awaited with runUntil before they are asserted.
 */
package com.jaltevo.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.LocalBackend
import com.jaltevo.app.account.Session
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login wall (ConnectWallActivity, as Session.login opens it) and the account screens it hosts,
 * against the back-end stand-in's user store.
 */
@RunWith(AppTestRunner::class)
class ConnectWallActivityTest {
    /**
     * The login and reset requests look up users in this backend's store, so users added here are
     * the ones the wall can find.
     */
    private val backend = LocalBackend.startShared()

    private fun openWall(): ConnectWallActivity =
        Robolectric.buildActivity(ConnectWallActivity::class.java, Intent()).setup().get().also { MainScreen.settle(4000) }

    /**
     * The !! makes the test fail right away if the view is not on the current screen. The settle
     * gives the click's screen change or request time to finish.
     */
    private fun ConnectWallActivity.tap(id: Int) = findViewById<View>(id)!!.performClick().also { MainScreen.settle(4000) }

    private fun ConnectWallActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun loginWallSignsInByEmailAndRefusesAWrongPassword() {
        backend.addUser("lea@example.com", "Secret123")
        val wall = openWall()
        // Tapping sign-in opens the e-mail form whose fields are filled in next.
        wall.tap(R.id.btnSignIn)

        wall.type(R.id.mailField, "lea@example.com")
        wall.type(R.id.passwordField, "wrong-one")
        wall.tap(R.id.btnLogin)
        // The login answer arrives asynchronously, so the test waits for a toast to appear before
        // reading it.
        runUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Identifiant ou mot de passe incorrect", ShadowToast.getTextOfLatestToast())
        assertFalse(Session.isLoggedIn())

        // The e-mail typed earlier stays in its field. Only the password is replaced.
        wall.type(R.id.passwordField, "Secret123")
        wall.tap(R.id.btnLogin)
        runUntil { Session.isLoggedIn() }
        assertEquals("lea@example.com", Session.user?.email)
        assertNotNull(PreferenceManager(wall).token)
        // A successful login starts MainActivity and finishes the wall.
        val next = shadowOf(wall).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(wall.isFinishing)
    }

    @Test
    fun forgotPasswordSendsTheResetForAKnownAddressOnly() {
        backend.addUser("max@example.com", "Secret123")
        val wall = openWall()
        wall.tap(R.id.btnSignIn)
        wall.tap(R.id.btnForgotPassword)

        wall.type(R.id.etEmailForgotPassword, "nobody@example.com")
        wall.tap(R.id.btnSend)
        runUntil { ShadowToast.getLatestToast() != null }
        // The error toast for an unknown address quotes that address.
        assertEquals("account nobody@example.com not found", ShadowToast.getTextOfLatestToast())

        wall.type(R.id.etEmailForgotPassword, "max@example.com")
        wall.tap(R.id.btnSend)
        // The test waits for this exact text, because the earlier error toast stays the latest one
        // until the success toast replaces it.
        runUntil { ShadowToast.getTextOfLatestToast() == wall.getString(R.string.reset_password_success) }
        assertEquals(wall.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecreatedWallKeepsOneAccountScreen() {
        val controller = Robolectric.buildActivity(ConnectWallActivity::class.java, Intent()).setup()
        MainScreen.settle(2000)
        // A configuration change (the dark mode switch, a rotation) recreates the wall.
        controller.recreate()
        MainScreen.settle(2000)
        // After recreate there must be exactly one fragment in the host. Two would mean the
        // restored screen plus a newly added one.
        val screens = controller.get().supportFragmentManager.fragments
            .filter { it.id == R.id.connectWallFragmentHost }
        assertEquals(1, screens.size)
    }
}
