package com.jaltevo.app.account.favoriteSongs

import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import com.jaltevo.app.host.runUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 36: the heart of a played song likes it: the like reaches the back-end and the account's
 * liked songs list shows the song.
 */
@RunWith(AppTestRunner::class)
class LikedSongsTest {
    @Test
    fun aLikedSongShowsInTheLikedSongsList() = runBlocking {
        val user = signIn("hugo@example.com")

        val activity = MainScreen.open("jaltevo://qect/rtl2")
        val songs = listOf("Lumière du Nord", "Quatre Saisons", "Sous la Pluie", "Route 12", "Minuit Bleu", "Danse Encore", "Horizon", "Électrique")
        val title = MainScreen.texts(activity.content()!!.requireView()).first { it in songs }
        MainScreen.rowWithText(activity.content()!!.requireView(), title)!!.findViewById<View>(R.id.recentlyPlayedFavIcon)!!.performClick()
        MainScreen.settle(3000)
        // Kept on the phone until its upload job (which waits for a connected network) hands it to the back-end.
        runUntil { user.likes.isNotEmpty() }
        assertEquals(listOf(title), user.likes.values.map { it["payload"].asJsonObject["title"].asString })

        activity.findViewById<View>(R.id.bottomBarAccount)!!.performClick()
        MainScreen.settle(3000)
        activity.content()!!.requireView().findViewById<View>(R.id.maskRVFavoriteTitlesMyAccountInfo)!!.performClick()
        MainScreen.settle(2000)
        val liked = activity.content() as FavoriteSongsFragment
        assertTrue(MainScreen.texts(liked.requireView()).toString(), title in MainScreen.texts(liked.requireView()))
    }
}
