/*
 * Checks the session against the back-end started by LocalBackend.startShared. The stored tokens
 * and user are read straight from a PreferenceManager, not through Session, so the assertions see
 * what sign-in and sign-out actually wrote.
 */
package com.jaltevo.app.account

import backend.LocalBackend
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The session rules the account jobs rest on: a sign-in keeps the user and tokens, an expired
 * token is refreshed through the connect API, and a sign-out clears them and remembers who left.
 */
@RunWith(AppTestRunner::class)
class SessionTest {
    private val backend = LocalBackend.startShared()

    private val prefs = PreferenceManager(SwitchApplication.get())

    @Test
    fun signInRefreshesAnExpiredTokenAndSignOutClearsTheSession() = runBlocking {
        val user = signIn("sam@example.com")
        assertTrue(Session.isLoggedIn())
        val firstToken = prefs.token

        // After every token on the back-end is expired, fetchUser can return the email only once
        // the token has been refreshed, and the stored token must then differ from the first one.
        backend.expireTokens()
        assertEquals("sam@example.com", NetworkManager.fetchUser().email)
        assertNotEquals(firstToken, prefs.token)

        Session.signOut()
        assertFalse(Session.isLoggedIn())
        assertNull(prefs.token)
        assertNull(prefs.refreshToken)
        assertNull(prefs.jsonUser)
        // The user's uuid is kept as lastConnectedUserId after the sign-out.
        assertEquals(user.uuid, prefs.lastConnectedUserId)
    }

    @Test
    fun signOutRemovesTheAlarms() = runBlocking {
        signIn("lea@example.com")
        // The alarm is added after sign-in, so the empty list afterwards shows that the sign-out
        // removed it.
        SwitchAlarmManager.addAlarm(Alarm(SwitchAlarmManager.getNewAlarmId(), Array(7) { true }, true, "Réveil", 7, 0, "rtl"))

        Session.signOut()
        assertTrue(SwitchAlarmManager.listAlarms().isEmpty())
    }
}
