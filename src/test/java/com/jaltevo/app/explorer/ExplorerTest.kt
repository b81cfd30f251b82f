package com.jaltevo.app.explorer

import android.widget.Spinner
import com.jaltevo.app.R
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.app.detail.MainScreen.content
import com.jaltevo.app.detail.program.DetailProgramFragment
import com.jaltevo.app.host.AppTestRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 14: the explorer (MainActivity's Explorer tab, deeplink explorer) shows the explorer blocks of
 * one radio, RTL2's first, from the back-end's explorer vertical of each radio; a programme opens
 * its page.
 */
@RunWith(AppTestRunner::class)
class ExplorerTest {
    @Test
    fun showsTheExplorerOfTheChosenRadio() {
        val activity = MainScreen.open("jaltevo://explorer")
        val explorer = activity.content() as ExplorerFragment
        var texts = MainScreen.texts(explorer.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Émissions", "Le Réveil Pop-Rock", "Concert Privé")))

        // the radios with an explorer, in the configuration's order: Radio Une first
        explorer.requireView().findViewById<Spinner>(R.id.explorerRadioSelector)!!.setSelection(0)
        MainScreen.settle(2000)
        texts = MainScreen.texts(explorer.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Le Grand Matin", "Midi Direct")))
        assertFalse(texts.toString(), texts.contains("Concert Privé"))

        MainScreen.rowWithText(explorer.requireView(), "Midi Direct")!!.performClick()
        MainScreen.settle(2000)
        assertTrue(activity.content() is DetailProgramFragment)
    }
}
