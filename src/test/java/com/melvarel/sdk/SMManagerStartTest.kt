package com.melvarel.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import backend.MelvarelPushServer
import com.jaltevo.app.host.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Hashtable

/**
 * The push SDK's start as the app's start calls it: the first SetInfo registers the device with
 * the platform (stand-in on loopback) and the device keeps the id it got; the SDK's notification
 * channel is made. Then a custom event goes out only while its values change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SMManagerStartTest {
    private val server = MelvarelPushServer("client-1", "api-key-1")

    @After
    fun stop() = server.stop()

    @Test
    fun startRegistersTheDeviceThenSendsChangedCustomEventsOnly() {
        val app = RuntimeEnvironment.getApplication()
        val sm = SMManager.getInstance()
        sm.start(SMSettings().apply {
            ClientId = "client-1"
            WebServiceUrl = server.start(0)
            PrivateKey = "api-key-1"
            NotificationChannelId = "push-channel"
        }, app)
        sm.disableNotifications()
        sm.disableInAppMessages()

        assertTrue(sm.started)
        runUntil { sm.deviceId.isNotEmpty() }
        assertEquals(server.devices().keys.single(), sm.deviceId)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("push-channel"))

        val colour = Hashtable(mapOf("colour" to "red"))
        sm.sendSMEvent(SMEvent(colour, null))
        sm.sendSMEvent(SMEvent(Hashtable(colour), null))
        sm.sendSMEvent(SMEvent(Hashtable(mapOf("colour" to "blue")), null))
        runUntil { server.events().size >= 2 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("blue", "red"), server.events().map { it.getJSONObject("Data").getString("colour") }.sorted())
    }

    @Test
    fun aPushCarryingAnInAppMessageShowsItsTitleAndButtons() {
        val push = NotificationMessage(Bundle().apply {
            putString("id", "push-1")
            putString("title", "Nouvel épisode")
            putString("btn", "[{\"id\":\"n1\",\"label\":\"Écouter\"}]")
            putString("sm", "{\"title\":\"Le Grand Matin\",\"body\":\"Ce matin\",\"type\":1," +
                    "\"links\":\"[{\\\"id\\\":\\\"i1\\\",\\\"label\\\":\\\"Voir\\\"}]\"}")
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        NotificationMessageDisplayer.display(activity, push)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Le Grand Matin", shadowOf(dialog).title.toString())
        assertEquals("Voir", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Écouter", push.buttons.single().label)
    }
}
