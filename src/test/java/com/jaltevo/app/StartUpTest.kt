package com.jaltevo.app

import android.app.NotificationManager
import com.google.firebase.FirebaseApp
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.goplayer.settings.GoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job A1.1: the process init of SwitchApplication runs to its end with the real managers. */
@RunWith(AppTestRunner::class)
class StartUpTest {
    @Test
    fun processInitRunsToItsEnd() {
        val app = RuntimeEnvironment.getApplication() as SwitchApplication
        assertSame(app, SwitchApplication.get())
        assertNotNull(FirebaseApp.getInstance())
        assertNotNull(GoPlayer.get().musicServiceConnection)
        // FlipperInitializer's four clients, each its own
        assertEquals(4, setOf(app.okHttpClient, app.okHttpClientConnect, app.okHttpClientSwitch, app.okHttpClientSmartAudio).size)
        assertNotNull(app.wazeSdk)
        assertTrue(SwitchApplication.baseDownloadDir.isDirectory)
        // the last steps: the DownloadService binding and the alarm channel
        assertTrue(app in shadowOf(app).boundServiceConnections)
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(SwitchApplication.ALARM_CHANNEL_ID)
        assertNotNull(channel)
    }
}
