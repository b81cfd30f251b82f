package com.jaltevo.app.settings

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.batch.android.Batch
import com.batch.android.BatchTagCollectionsFetchListener
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationPresenter
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.ProgramNotification
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user's notifications (jobs 39-42): a programme's notification sheet and the list of
 * notified programmes, which keep their choices as Batch tags; the notification, communication and
 * interest settings that the hub opens, saved to the account; the consent wall before them.
 */
@RunWith(AppTestRunner::class)
class NotificationSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = MainScreen.settle(1500)

    /** The app started, with the user's consent to Batch given as the consent screen's "accept all" gives it. */
    private fun mainWithConsent(deeplink: String? = null): MainActivity {
        val main = MainScreen.open(deeplink)
        DidomiManager.allowAll()
        idle()
        assertTrue(BatchManager.isEnabled())
        return main
    }

    /** Taps [button] of the settings hub and opens the settings screen it starts. */
    private fun openFromHub(main: MainActivity, button: Int): Activity {
        main.navigateToSettingsView()
        idle()
        main.findViewById<View>(button)!!.performClick()
        idle()
        return Robolectric.buildActivity(SettingsSubActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { idle() }
    }

    private fun row(activity: Activity, text: String): View = MainScreen.rowWithText(activity.window.decorView, text)!!

    private fun tags(collection: String): Set<String> {
        var tags: Set<String> = emptySet()
        Batch.User.fetchTagCollections(app, object : BatchTagCollectionsFetchListener {
            override fun onSuccess(tagCollections: MutableMap<String, MutableSet<String>>) {
                tags = tagCollections[collection].orEmpty()
            }

            override fun onError() {}
        })
        return tags
    }

    @Test
    fun programmeNotificationsAreKeptAsBatchTagsAndListed() {
        runBlocking { signIn("paul@example.com") }
        val main = mainWithConsent("jaltevo://program/c1")
        // The programme's bell opens its notification sheet; its live switch follows the programme's lives.
        main.content()!!.requireView().findViewById<View>(R.id.notification_icon)!!.performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("--KebabNotification--") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.notification_live_switch)!!.performClick()
        idle()
        assertEquals(setOf("rc1"), tags(BatchManager.PROGRAM_NOTIF_LIVE_KEY))

        // The notified programmes: turning its live off there takes the tag away and empties the list.
        val list = MainScreen.open("jaltevo://notifiedProgram").content()!!.requireView()
        assertTrue(MainScreen.texts(list).toString(), "Le Grand Matin" in MainScreen.texts(list))
        MainScreen.rowWithText(list, "Le Grand Matin")!!.findViewById<SwitchCompat>(R.id.notification_live_switch_button)!!.performClick()
        idle()
        assertEquals(emptySet<String>(), tags(BatchManager.PROGRAM_NOTIF_LIVE_KEY))
        assertTrue(MainScreen.texts(list).toString(), "Oups" in MainScreen.texts(list))
    }

    /** Notifications switched off in the system while the list was hidden: back on it, one off banner tops the programmes. */
    @Test
    fun notifiedProgrammesShowOneOffBannerAfterNotificationsWereSwitchedOff() {
        runBlocking { signIn("hugo@example.com") }
        mainWithConsent()
        BatchManager.setProgramNotification(ProgramNotification("rc1", isLiveOn = true, isReplayOn = false))
        idle()
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.deeplinkDataStringKey, "jaltevo://notifiedProgram")
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        screen.pause().resume()
        idle()
        val texts = MainScreen.texts(screen.get().content()!!.requireView())
        assertEquals(texts.toString(), 1, texts.count { it == "Les notifications sont désactivées" })
        assertTrue(texts.toString(), "Le Grand Matin" in texts)
        BatchManager.setProgramNotification(ProgramNotification("rc1", isLiveOn = false, isReplayOn = false))
    }

    /** A second programme notified while the list is shown joins it there; the list stays on screen. */
    @Test
    fun aProgrammeNotifiedWhileTheListIsShownJoinsIt() {
        runBlocking { signIn("emma@example.com") }
        mainWithConsent()
        BatchManager.setProgramNotification(ProgramNotification("rc1", isLiveOn = true, isReplayOn = false))
        idle()
        val main = MainScreen.open("jaltevo://notifiedProgram")
        BatchManager.setProgramNotification(ProgramNotification("rc2", isLiveOn = true, isReplayOn = false))
        idle()
        assertTrue(main.content() is ProgramNotificationFragment)
        assertTrue(MainScreen.texts(main.content()!!.requireView()).containsAll(listOf("Le Grand Matin", "Midi Direct")))
        listOf("rc1", "rc2").forEach { BatchManager.setProgramNotification(ProgramNotification(it, isLiveOn = false, isReplayOn = false)) }
    }

    /** Left, the list's presenter is no longer among those BatchManager tells of notification changes. */
    @Test
    fun leavingTheNotifiedProgrammesReleasesTheirPresenter() {
        runBlocking { signIn("louis@example.com") }
        mainWithConsent()
        val listeners = BatchManager::class.java.getDeclaredField("programListeners").apply { isAccessible = true }.get(BatchManager) as List<*>
        val before = listeners.count { it is ProgramNotificationPresenter }
        val main = MainScreen.open("jaltevo://notifiedProgram")
        assertTrue(main.content() is ProgramNotificationFragment)
        @Suppress("DEPRECATION") main.onBackPressed()
        idle()
        assertEquals(before, listeners.count { it is ProgramNotificationPresenter })
    }

    @Test
    fun theNotificationSheetClosesAfterARotation() {
        runBlocking { signIn("paul@example.com") }
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.deeplinkDataStringKey, "jaltevo://program/c1")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        DidomiManager.allowAll()
        idle()
        main.get().content()!!.requireView().findViewById<View>(R.id.notification_icon)!!.performClick()
        idle()
        assertTrue(main.get().supportFragmentManager.findFragmentByTag("--KebabNotification--")!!.isAdded)

        main.recreate()
        idle()
        assertNull(main.get().supportFragmentManager.findFragmentByTag("--KebabNotification--"))
    }

    @Test
    fun notificationSettingsWaitForTheConsentToBatch() {
        runBlocking { signIn("lea@example.com") }
        val main = MainScreen.open()
        // The user went on without accepting (the consent screen's "continue without accepting").
        DidomiManager.onlyAllowConsentNeeded()
        main.navigateToSettingsView()
        idle()
        // Without the user's consent to Batch, the hub's notifications open the consent wall.
        main.findViewById<View>(R.id.btnNotifications)!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsSubActivity.KIND_CMP_NOTIFICATION, request.intent.getStringExtra("KIND"))
        val wall = Robolectric.buildActivity(SettingsSubActivity::class.java, request.intent).setup().get()
        idle()

        // Once the user consents, the wall closes and the app opens the notification settings.
        DidomiManager.allowAll()
        idle()
        assertTrue(wall.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(wall).resultCode, shadowOf(wall).resultIntent)
        assertEquals(SettingsSubActivity.KIND_NOTIFICATION, shadowOf(main).nextStartedActivity.getStringExtra("KIND"))
    }

    @Test
    fun notificationPreferencesAreSavedToTheAccount() {
        val user = runBlocking { signIn("ines@example.com") }
        val screen = openFromHub(mainWithConsent(), R.id.btnNotifications)
        fun switch(text: String) = row(screen, text).findViewById<SwitchMaterial>(R.id.toggle)!!

        // "All notifications" turns every one on; one turned off turns "all" off with it.
        row(screen, "Toutes les notifications").performClick()
        idle()
        assertTrue(switch("Actualité").isChecked)
        row(screen, "Actualité").performClick()
        idle()
        assertFalse(switch("Actualité").isChecked)
        assertFalse(switch("Toutes les notifications").isChecked)
        row(screen, "Actualité").performClick()
        screen.findViewById<View>(R.id.btnValidate)!!.performClick()
        idle()

        assertEquals(mapOf("push-mobile-all" to false, "push-mobile-news" to true), user.communications)
        assertTrue(Session.user!!.communicationSubscriptions!!.single { it.communication?.slug == "push-mobile-news" }.enabled)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun communicationsAreSavedToTheAccount() {
        val user = runBlocking { signIn("jade@example.com") }
        val screen = openFromHub(MainScreen.open(), R.id.btnCommunications)
        row(screen, "La lettre de la semaine").performClick()
        assertTrue(row(screen, "La lettre de la semaine").findViewById<SwitchMaterial>(R.id.toggle)!!.isChecked)
        screen.findViewById<View>(R.id.btnValidate)!!.performClick()
        idle()

        assertEquals(true, user.communications["nl-weekly"])
        assertTrue(screen.isFinishing)
    }

    /** The horoscope letter needs the user's sign: switched on without one, it asks for it (a list of the signs), and the account keeps the sign picked. */
    @Test
    fun theHoroscopeLetterAsksForTheSignThatTheAccountKeeps() {
        val user = runBlocking { signIn("zoe@example.com") }
        val screen = openFromHub(MainScreen.open(), R.id.btnCommunications) as FragmentActivity
        row(screen, "Horoscope").performClick()
        idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("CustomDialog") as CustomDialog
        val signs = dialog.requireView().findViewById<AutoCompleteTextView>(R.id.autocomplete)!!
        assertTrue(signs.isShown)
        // The field's tap opens the list; the fifth sign in it is Lion.
        signs.showDropDown()
        val list = shadowOf(app).latestListPopupWindow.listView!!
        list.performItemClick(list.adapter.getView(4, null, list), 4, 4)
        idle()

        assertEquals("leo", user.astroSign)
        assertTrue(row(screen, "Horoscope").findViewById<SwitchMaterial>(R.id.toggle)!!.isChecked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun interestsAreSavedToTheAccountAndBatch() {
        val user = runBlocking { signIn("marc@example.com") }
        val screen = openFromHub(mainWithConsent(), R.id.btnInterests)
        row(screen, "Rock").performClick()
        assertTrue(row(screen, "Rock").findViewById<SwitchMaterial>(R.id.toggle)!!.isChecked)
        screen.findViewById<View>(R.id.btnValidate)!!.performClick()
        idle()

        assertEquals(setOf("rock"), user.interests)
        assertEquals(setOf("musique+rev-rock"), tags(BatchManager.THEMATICS_OPTINS_KEY))
        assertTrue(screen.isFinishing)
    }
}
