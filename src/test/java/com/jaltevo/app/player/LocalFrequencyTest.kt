package com.jaltevo.app.player

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.click.PlayRadioFromMediaId
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.nowPlaying
import com.jaltevo.app.host.runUntil
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.GeoBoSaved
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' fused location client asks Google Play services, which this host doesn't have:
 * its last fix is the device's, which Robolectric's LocationManager keeps (a test puts it there).
 */
@Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
class DeviceLastLocation {
    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(
        RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    )
}

/**
 * Job 9: with the automatic frequency chosen for a radio, the player plays the stream of the
 * radio's frequency nearest to the device (GeoBoRepository, through the app's music source).
 */
@RunWith(AppTestRunner::class)
@Config(
    shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class, DeviceLastLocation::class],
    instrumentedPackages = ["com.google.android.gms.internal.location"]
)
class LocalFrequencyTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun deviceAt(latitude: Double, longitude: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })

    /** The saved choice as the app reads it; the location answer comes on the main thread. */
    private fun savedChoice(slug: String): GeoBoSaved? {
        val saved = GlobalScope.async(Dispatchers.IO) { GeoBoRepository.getSavedSelectedFrequencyData(slug, app) }
        runUntil { saved.isCompleted }
        return saved.getCompleted()
    }

    @Test
    fun autoPlaysTheNearestFrequency() {
        val radio = runBlocking { ScheduleManager.getRadio("rtl2") }!!
        runBlocking { GeoBoRepository.saveAutoFrequencyData(radio) }
        deviceAt(50.5, 3.0) // near Lille

        val connection = GoPlayer.get().musicServiceConnection
        runUntil { connection.isReady }
        // A radio is chosen once the service has its radios, as the app lists them first.
        runUntil { GoPlayer.get().musicSource.state == GoMusicSource.State.STATE_INITIALIZED }
        runBlocking { PlayRadioFromMediaId(radio)(this) }
        runUntil { nowPlaying()?.mediaId == radio.id }
        assertEquals(radio.id, nowPlaying()?.mediaId)
        assertTrue(nowPlaying()?.mediaUri.toString().endsWith("/live/rtl2?frequency=RTL2-LILLE"))
    }

    @Test
    fun autoFollowsTheDeviceAndNeedsAFix() {
        val radio = runBlocking { ScheduleManager.getRadio("rtl2") }!!
        runBlocking { GeoBoRepository.saveAutoFrequencyData(radio) }
        assertNull("no fix, no guess", savedChoice("rtl2"))

        deviceAt(48.9, 2.3) // in Paris
        val paris = savedChoice("rtl2")!!
        assertTrue(paris.auto)
        assertEquals("Radio Deux Paris", paris.geoBoFrequency.name)
        assertEquals("Radio Deux Paris", paris.geoBo.name)
    }

    @Test
    fun frequencyScreenFromTheDeeplinkListsTheRadiosFrequenciesAndAutoPicksTheNearest() {
        val main = MainScreen.open("jaltevo://manage_local_radio")
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = activity.findViewById<View>(R.id.rootDialogKebabPickCity)!!
        runUntil { MainScreen.rowWithText(screen, "Radio deux lille") != null }
        assertTrue(MainScreen.texts(screen).containsAll(listOf("Radio deux national", "103.7", "Radio deux lille", "99.2")))

        deviceAt(50.5, 3.0) // near Lille
        activity.findViewById<SwitchMaterial>(R.id.toggleAuto)!!.performClick()
        // The user allows the location that switching AUTO on asks for.
        activity.onRequestPermissionsResult(FrequencyListFragment.PERMISSION_GPS, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val lille = { MainScreen.rowWithText(screen, "Radio deux lille")?.findViewById<RadioButton>(R.id.btnRadioFrequency) }
        runUntil { lille()?.isChecked == true }
        assertTrue("the nearest frequency is chosen", lille()!!.isChecked)
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.toggleAuto)!!.isChecked)

        // Tapping another row (Paris, below Lille) saves that frequency for the radio in place of
        // AUTO; the list goes back to its top, where Lille is no longer chosen.
        val list = screen.findViewById<RecyclerView>(R.id.radioFrequencyList)!!
        val paris = { MainScreen.rowWithText(screen, "Radio deux paris") }
        list.scrollToPosition(4)
        runUntil { paris() != null }
        paris()!!.performClick()
        runUntil { lille()?.isChecked == false }
        assertTrue(!activity.findViewById<SwitchMaterial>(R.id.toggleAuto)!!.isChecked)
        val saved = savedChoice("rtl2")!!
        assertTrue(!saved.auto)
        assertEquals("Radio Deux Paris", saved.geoBoFrequency.name)
        list.scrollToPosition(4)
        runUntil { paris() != null }
        assertTrue(paris()!!.findViewById<RadioButton>(R.id.btnRadioFrequency)!!.isChecked)
    }

    @Test
    fun anInterruptedLocationRequestLeavesAutoOff() {
        val main = MainScreen.open("jaltevo://manage_local_radio")
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = activity.findViewById<View>(R.id.rootDialogKebabPickCity)!!
        runUntil { MainScreen.rowWithText(screen, "Radio deux lille") != null }

        val auto = activity.findViewById<SwitchMaterial>(R.id.toggleAuto)!!
        auto.performClick()
        // The user leaves the location dialog: the request is interrupted and answers no result.
        activity.onRequestPermissionsResult(FrequencyListFragment.PERMISSION_GPS, arrayOf(), intArrayOf())
        runUntil { !auto.isChecked }
        assertTrue("AUTO goes back off", !auto.isChecked)
    }
}
