package com.jaltevo.app.qect

import android.media.session.MediaController
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.goplayer.settings.GoPlayer
import org.robolectric.Shadows.shadowOf
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Job 22: the song history link opens the radio's played songs, from its timeline, by day and hour; a song plays its preview. */
@RunWith(AppTestRunner::class)
class QectListFragmentTest {
    @Test
    fun theSongHistoryLinkListsThePlayedSongs() {
        val activity = MainScreen.open("jaltevo://qect/rtl2")
        val screen = activity.content() as QectListFragment
        val texts = MainScreen.texts(screen.requireView())
        assertTrue(texts.toString(), "Aujourd'hui" in texts)
        // Each song row: its hour, title and singer, as the timeline serves them.
        val songs = listOf("Lumière du Nord", "Quatre Saisons", "Sous la Pluie", "Route 12", "Minuit Bleu", "Danse Encore", "Horizon", "Électrique")
        assertTrue(texts.toString(), texts.count { it in songs } >= 2)
        assertTrue(texts.toString(), texts.any { Regex("\\d\\dh\\d\\d").matches(it) })

        // Its play button plays the song's preview, found by the iTunes look-up.
        val title = texts.first { it in songs }
        MainScreen.rowWithText(screen.requireView(), title)!!.findViewById<View>(R.id.btnPlayRecentlyPlayed)!!.performClick()
        MainScreen.settle(2000)
        val controls = (GoPlayer.get().musicServiceConnection.mediaController.mediaController as MediaController).transportControls
        assertEquals("/replays/song-${songs.indexOf(title)}.wav", shadowOf(controls).uri?.path?.substringAfter("/media.radio.example"))
    }
}
