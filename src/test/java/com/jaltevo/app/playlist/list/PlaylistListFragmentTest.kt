package com.jaltevo.app.playlist.list

import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Job 20: the playlist_list deeplink lists the radio's playlists from the back-end; a tap opens the playlist's detail. */
@RunWith(AppTestRunner::class)
class PlaylistListFragmentTest {
    @Test
    fun theDeeplinkListsTheRadiosPlaylistsAndOneOpens() {
        val activity = MainScreen.open("jaltevo://playlist_list/rtl2")
        val screen = activity.content() as PlaylistListFragment
        val texts = MainScreen.texts(screen.requireView())
        // The screen's title, then Radio Deux's one playlist among its programmes (no hosts: no subtitle).
        assertEquals(listOf("Playlist", "Sélection Rock"), texts)

        MainScreen.rowWithText(screen.requireView(), "Sélection Rock")!!.performClick()
        MainScreen.settle(2000)
        val detail = activity.content()
        assertTrue("$detail", detail is DetailProgramFragment)
        assertTrue(MainScreen.texts(detail!!.requireView()).toString(), "Sélection Rock" in MainScreen.texts(detail.requireView()))
    }
}
