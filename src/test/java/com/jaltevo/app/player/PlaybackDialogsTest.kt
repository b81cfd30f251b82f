package com.jaltevo.app.player

import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.player.kebab.PlaybackSleepBottomDialog
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Job 7, the full player's speed and sleep dialogs, with an episode playing from the back-end: a
 * speed picked in the speed dialog is the service's player's speed (as its session tells it); five
 * minutes picked in the sleep dialog light the moon and show the time left when the dialog is
 * opened again; the timer's last tick pauses the player and puts the moon out.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlaybackDialogsTest {
    @Test
    fun theSpeedDialogSetsThePlayersSpeedAndTheSleepTimerPausesIt() {
        val activity = MainScreen.open("jaltevo://replay/c2-e1")
        ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.btnListenHeaderDetailSound)!!.performClick()
        val connection = GoPlayer.get().musicServiceConnection
        fun state() = connection.playbackState.value?.state
        runUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        activity.findViewById<View>(R.id.stickyPlayerRootLayout)!!.performClick()
        MainScreen.settle(500)
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragmentContainer) as PlayerFragment
        fun dialog(tag: String) = player.parentFragmentManager.findFragmentByTag(tag) as DialogFragment

        // the speed button shows for an episode
        val speedButton = player.requireView().findViewById<TextView>(R.id.btnPlaybackSpeed)!!
        runUntil { speedButton.isShown }
        speedButton.performClick()
        MainScreen.settle(300)
        dialog("--PlaybackSpeedDialog--").requireView().findViewById<View>(R.id.speedX1_50)!!.performClick()
        runUntil { connection.playbackSpeed.value == 1.5f }
        assertEquals(1.5f, connection.playbackSpeed.value)
        assertEquals("x1.5", speedButton.text.toString())

        val moon = player.requireView().findViewById<ImageView>(R.id.icSleepMode)!!
        fun moonRes() = shadowOf(moon.drawable).createdFromResId
        player.requireView().findViewById<View>(R.id.sleepMode)!!.performClick()
        MainScreen.settle(300)
        val startedAt = SystemClock.elapsedRealtime()
        dialog("--PlaybackSleepBottomDialog--").requireView().findViewById<View>(R.id.fiveMin)!!.performClick()
        MainScreen.settle(1000)
        assertEquals(R.drawable.ic_moon_filled, moonRes())
        player.requireView().findViewById<View>(R.id.sleepMode)!!.performClick()
        MainScreen.settle(300)
        val sleepDialog = dialog("--PlaybackSleepBottomDialog--")
        val texts = MainScreen.texts(sleepDialog.requireView())
        assertTrue(texts.toString(), texts.first().startsWith("4 minutes restantes") && "Arrêter le minuteur" in texts)
        sleepDialog.dismiss()

        // The ticks come a second apart on the main thread; a device delivers them a little late,
        // so the last one finds less than a second left: here the looper runs it half a second
        // before the end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(startedAt + 299_500 - SystemClock.elapsedRealtime()))
        shadowOf(Looper.getMainLooper()).idle()
        runUntil { state() == PlaybackStateCompat.STATE_PAUSED && moonRes() == R.drawable.ic_moon }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        assertEquals(R.drawable.ic_moon, moonRes())
    }

    @Test
    fun theSleepDialogClosesAfterARotation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        MainScreen.settle(1000)
        // Shown as the player shows it; the rotation re-creates it without the player's callback.
        PlaybackSleepBottomDialog(null) { _, _ -> }.show(main.get().supportFragmentManager, "--PlaybackSleepBottomDialog--")
        MainScreen.settle(300)
        assertTrue(main.get().supportFragmentManager.findFragmentByTag("--PlaybackSleepBottomDialog--")!!.isAdded)

        main.recreate()
        MainScreen.settle(300)
        assertNull(main.get().supportFragmentManager.findFragmentByTag("--PlaybackSleepBottomDialog--"))
    }
}
