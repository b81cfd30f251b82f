package com.jaltevo.app.account.lightLogin

import android.content.Intent
import android.view.View
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.container.ContainerActivity
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentFragment
import com.jaltevo.app.account.lightLogin.horoscope.HoroscopeFragment
import com.jaltevo.app.account.lightLogin.thematic.ThematicFragment
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.host.AppTestRunner
import com.jaltevo.app.host.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job 34: the personalisation screens in the login wall, one on top of the other as it shows
 * them after the account-created screen: thematics, the programmes to follow, the horoscope sign,
 * then the welcome; and the sign picker alone, as the astro link opens it over the app.
 */
@RunWith(AppTestRunner::class)
class PersonalisationTest {
    private fun ConnectWallActivity.top(): View = supportFragmentManager.fragments.last().requireView()

    private fun ConnectWallActivity.tapRow(text: String) = MainScreen.rowWithText(top(), text)!!.performClick().also { MainScreen.settle(500) }

    private fun ConnectWallActivity.tap(id: Int) = top().findViewById<View>(id)!!.performClick().also { MainScreen.settle(2000) }

    @Test
    fun thematicsProgrammesAndSignLeadToTheWelcome() = runBlocking {
        val user = signIn("zoe@example.com")
        // As registering opens it: the account-created screen, which goes on to the thematics.
        val wall = Robolectric.buildActivity(ConnectWallActivity::class.java,
            Intent().putExtra(ConnectWallActivity.INTENT_IS_FROM_CONNECT_WALL_ACTIVITY, true)).setup().get()
        MainScreen.settle(3000)
        assertTrue(wall.supportFragmentManager.fragments.last() is ThematicFragment)
        assertTrue(MainScreen.texts(wall.top()).toString(), MainScreen.texts(wall.top()).containsAll(listOf("Rock", "Pop", "Histoires")))
        wall.tapRow("Rock")
        wall.tapRow("Pop")
        wall.tap(R.id.nextButtonThematicFragment)
        assertEquals(listOf("rock", "pop"), ThematicManager.getAllThematicsSubscribedSlugList())

        assertTrue(wall.supportFragmentManager.fragments.last() is FavoriteContentFragment)
        wall.tapRow("Le Grand Matin")
        assertTrue(wall.top().findViewById<View>(R.id.nextOrValidateButtonFavoriteContentFragment)!!.isEnabled)
        wall.tap(R.id.nextOrValidateButtonFavoriteContentFragment)
        assertEquals(setOf("c1"), user.subscriptions.keys)

        assertTrue(wall.supportFragmentManager.fragments.last() is HoroscopeFragment)
        wall.tapRow("Bélier")
        wall.tap(R.id.finishButtonHoroscopeFragment)
        assertEquals("WelcomeFragment", wall.supportFragmentManager.fragments.last().javaClass.simpleName)
        assertTrue(MainScreen.texts(wall.top()).toString(), "Bienvenue" in MainScreen.texts(wall.top()))
    }

    @Test
    fun theAstroLinkOpensTheSignPickerOverTheAppAndValidateClosesIt() {
        val main = MainScreen.open("jaltevo://me/astro")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, started.component?.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, started).setup().get()
        MainScreen.settle(1000)
        val screen = container.supportFragmentManager.findFragmentById(R.id.containerFragmentHost) as HoroscopeFragment
        assertTrue(MainScreen.texts(screen.requireView()).toString(), MainScreen.texts(screen.requireView()).containsAll(listOf("Votre horoscope", "Bélier", "Valider")))
        MainScreen.rowWithText(screen.requireView(), "Lion")!!.performClick()
        screen.requireView().findViewById<View>(R.id.finishButtonHoroscopeFragment)!!.performClick()
        MainScreen.settle(1000)
        assertTrue(container.isFinishing)
    }
}
