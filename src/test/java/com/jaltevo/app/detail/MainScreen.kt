package com.jaltevo.app.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The main screen as the splash opens it: MainActivity with the launch data in the extra that it
 * routes (deeplinkDataStringKey), left to run; the screen tests read what it shows.
 */
object MainScreen {
    fun open(deeplink: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        deeplink?.let { intent.putExtra(MainActivity.deeplinkDataStringKey, it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Runs the main looper while the app's background work goes on in real time. */
    fun settle(millis: Long = 5000) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The screen in the main content host. */
    fun MainActivity.content(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainContentFragmentHost)

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    fun rowWithText(view: View, text: String): View? {
        var row = withText(view, text) ?: return null
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        return row
    }

    /** The replay menu that the kebab button of the shown row with [title] opens. */
    fun MainActivity.replayMenu(title: String): KebabReplayDialog {
        rowWithText(content()!!.requireView(), title)!!.findViewById<View>(R.id.moreBtnReplayPodcastMedium)!!.performClick()
        settle(1000)
        return supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is KebabReplayDialog } as KebabReplayDialog
    }

    /** The shown view whose text starts with [text], as a user would tap it. */
    fun withText(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.startsWith(text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
