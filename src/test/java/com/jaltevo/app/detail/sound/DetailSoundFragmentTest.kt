/*
 * Opens the episode screen through its deeplink and checks that it shows the episode's texts. It
 * then checks that its listen button hands the player the episode's audio, and that its more
 * button shows the episode menu. Each test opens its own screen and calls MainScreen.settle before
 * it reads the player or the fragment manager.
 */
package com.jaltevo.app.detail.sound

import android.media.session.MediaController
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 17: an episode link opens the episode screen; its listen button plays the episode. */
@RunWith(AppTestRunner::class)
class DetailSoundFragmentTest {
    @Test
    fun anEpisodeLinkOpensTheEpisodeAndListenPlaysIt() {
        val activity = MainScreen.open("jaltevo://replay/c1-e1")
        val screen = activity.content() as DetailSoundFragment
        val texts = MainScreen.texts(screen.requireView())
        assertTrue(texts.toString(), texts.any { it.startsWith("Le Grand Matin du ") })
        assertTrue("its programme's author", "Alex Martin" in texts)

        screen.requireView().findViewById<android.view.View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        // The click's work runs only once settle lets it, so the player is read after this call.
        MainScreen.settle(1000)
        // The player connection's controller is cast to the platform MediaController so that
        // shadowOf can read the URI its transport controls were handed.
        val controls = (GoPlayer.get().musicServiceConnection.mediaController.mediaController as MediaController).transportControls
        // The player is handed the episode's audio address.
        assertEquals("/media.radio.example/replays/c1-e1.wav", shadowOf(controls).uri?.path)
    }

    @Test
    fun theMoreButtonOpensTheEpisodesMenu() {
        val activity = MainScreen.open("jaltevo://replay/c1-e1")
        activity.content()!!.requireView().findViewById<android.view.View>(R.id.moreButtonDetailSound)!!.performClick()
        MainScreen.settle(1000)
        // The menu is looked up by its tag in the activity's fragment manager; the cast fails the
        // test if no MoreSoundKebabDialog holds that tag.
        val menu = activity.supportFragmentManager.findFragmentByTag("--MoreSoundKebabDialog--") as MoreSoundKebabDialog
        assertTrue(menu.dialog!!.isShowing)
    }
}
