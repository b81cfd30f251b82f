package com.jaltevo.app.subscription

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountFragment
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 35: following a programme from its page reaches the back-end stand-in, and the account's
 * followed list shows it.
 */
@RunWith(AppTestRunner::class)
class FollowProgrammeTest {
    @Test
    fun aProgrammeFollowedFromItsPageShowsInTheAccountsFollowedList() = runBlocking {
        val user = signIn("ines@example.com")

        val activity = MainScreen.open("jaltevo://program/c1")
        activity.content()!!.requireView().findViewById<View>(R.id.followButtonDetailProgram)!!.performClick()
        MainScreen.settle(2000)
        assertEquals(setOf("c1"), user.subscriptions.keys)

        activity.findViewById<View>(R.id.bottomBarAccount)!!.performClick()
        MainScreen.settle(3000)
        activity.content()!!.requireView().findViewById<View>(R.id.maskRVContentsMyAccountInfo)!!.performClick()
        MainScreen.settle(2000)
        val followed = activity.content() as FavoriteContentsMyAccountFragment
        assertTrue(MainScreen.texts(followed.requireView()).toString(), "Le Grand Matin" in MainScreen.texts(followed.requireView()))
    }
}
