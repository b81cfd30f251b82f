/*
 * Walks through the account tab of the main screen. Signed out, the tab shows the offers to create
 * an account or sign in. After signIn and one subscription set on the returned user record, the
 * tab shows its signed-in entries. The test then opens each entry, checks which fragment content()
 * reports, and returns with onBackPressed. A settle follows every click so that fragment
 * transactions and loading finish before each check.
 */
package com.jaltevo.app.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.list.AlarmFragment
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import com.jaltevo.app.qect.QectListFragment
import com.jaltevo.app.subscription.ContentSubscribedFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

/** The account tab of MainActivity (job 27): signed out it offers the wall, signed in its entries lead to their screens, an empty liked-songs block to the song history. */
@RunWith(AppTestRunner::class)
class AccountFragmentTest {
    @Test
    fun accountTabOffersTheWallThenLeadsToAlarmsNotifiedProgrammesAndFollowedContents() {
        val activity = MainScreen.open()
        activity.selectBottomBarItem(R.id.bottomBarAccount)
        MainScreen.settle(1000)
        val account = activity.content() as AccountFragment
        // Signed out, both offers must be on the tab.
        assertTrue(MainScreen.texts(account.requireView()).containsAll(listOf("Créer un compte", "Se connecter")))

        // signIn returns the user's stored record. Writing subscriptions["c1"] on it, with a date
        // formatted by LocalBackend.iso, gives the user one followed content.
        val user = runBlocking { signIn("noa@example.com") }
        user.subscriptions["c1"] = LocalBackend.iso(Date())
        // The longer settle gives the tab time to refresh after the sign-in.
        MainScreen.settle(3000)
        val texts = MainScreen.texts(account.requireView())
        // Passing texts as the assertion message shows what was on screen if the check fails.
        assertTrue(texts.toString(), "Programmes notifiés" in texts && "Se connecter" !in texts)
        assertEquals("Tout voir", account.requireView().findViewById<android.widget.TextView>(R.id.btnShowAllResumeListeningMyAccountInfo)!!.text.toString())

        // rowWithText finds the entry by its label. The !! fails the test if the label is missing.
        MainScreen.rowWithText(account.requireView(), "Alarme")!!.performClick()
        MainScreen.settle(1000)
        assertTrue(activity.content() is AlarmFragment)
        // Going back returns to the account tab, so the account view is still the one searched
        // next.
        @Suppress("DEPRECATION") activity.onBackPressed()
        MainScreen.settle(1000)

        MainScreen.rowWithText(account.requireView(), "Programmes notifiés")!!.performClick()
        MainScreen.settle(1000)
        assertTrue(activity.content() is ProgramNotificationFragment)
        @Suppress("DEPRECATION") activity.onBackPressed()
        MainScreen.settle(1000)

        // getChildAt(0) is null, and the test fails, if the list laid out no rows.
        account.requireView().findViewById<RecyclerView>(R.id.podcastRecyclerview)!!.getChildAt(0)!!.performClick()
        MainScreen.settle(1000)
        assertTrue(activity.content() is ContentSubscribedFragment)
        @Suppress("DEPRECATION") activity.onBackPressed()
        MainScreen.settle(1000)

        // No liked song yet: the liked-songs block leads to the song history (rtl://qect) to pick some.
        account.requireView().findViewById<View>(R.id.maskRVFavoriteTitlesMyAccountInfo)!!.performClick()
        MainScreen.settle(1000)
        // The history screen being shown is the proof that the liked-songs block led there.
        assertTrue(activity.content() is QectListFragment)
    }
}
