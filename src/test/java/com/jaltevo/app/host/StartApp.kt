package com.jaltevo.app.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jaltevo.app.detail.MainScreen
import com.jaltevo.goplayer.exoplayer.LinkedMediaController
import com.jaltevo.goplayer.exoplayer.LinkedMediaSession
import com.jaltevo.goplayer.exoplayer.LinkedTransportControls
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command's host (app/start.sh): Robolectric creates the Application that the manifest
 * names; this launches the launcher activity (the deeplink, if any, as its data, as a VIEW intent
 * would), starts each activity that the app asks for, goes back to the activity below when one
 * finishes (handing it the result it asked for; the finished one is destroyed), follows the activities
 * that a night-mode switch recreates, lets the app run, taps the given views by id or
 * text (or presses back: the tap "back"; or launches the app again: the tap "launch"; or types into a field
 * by id and presses the keyboard's enter key: "type:<id>=<text>"), then prints
 * the screen's visible texts and writes a PNG screenshot. A dialog the app shows (its menus are
 * bottom sheets) is a window over the activity: it gets the taps and back first, as on a device,
 * and its texts follow the activity's. It does the host's part and no more; the
 * system's part of media sessions is the Linked* shadows' (a media controller reaches the session
 * whose token it has).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class, StartApp.Relaunched::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val seconds = System.getProperty("start.seconds", "8").toInt()

    /**
     * The activities the app has open, the top one last, each with the request that started it for a result.
     * Each is held by its controller, which a recreate (a night-mode switch) hands the new activity.
     */
    private class Opened(val controller: ActivityController<Activity>, val request: ShadowActivity.IntentForResult?) {
        val activity: Activity get() = controller.get()
    }
    private val opened = ArrayDeque<Opened>()

    @Test
    fun start() {
        // Frames follow the looper's clock, as the tests run them: once something plays, the sticky
        // player restarts its animation at each progress tick, and a free-running Choreographer
        // would never let the looper settle.
        ShadowChoreographer.setPaused(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.deeplink").orEmpty().takeIf { it.isNotEmpty() }?.let {
            launch.action = Intent.ACTION_VIEW
            launch.data = Uri.parse(it)
        }
        opened.addLast(Opened(open(launch), null))
        var activity = settle()
        System.getProperty("start.taps").orEmpty().split(',').filter { it.isNotBlank() }.forEach { tap ->
            if (tap.trim() == "back") {
                println("tap back")
                @Suppress("DEPRECATION")
                dialog().let { if (it != null) it.onBackPressed() else activity.onBackPressed() }
            } else if (tap.trim() == "launch") {
                // The launcher icon again, as after leaving the app with back: a new launch in the same process.
                println("tap launch")
                opened.addLast(Opened(open(launch), null))
            } else if (tap.trim().startsWith("type:")) {
                // Types the text into the field, then presses the keyboard's enter key: the field's IME action, as
                // the keyboard gets it from the field.
                val field = reach(activity, "id:" + tap.trim().removePrefix("type:").substringBefore('=')) as? EditText
                println("tap $tap: " + if (field == null) "not found" else "typed")
                field?.let {
                    it.requestFocus()
                    it.setText(tap.trim().substringAfter('=', ""))
                    val keyboard = EditorInfo().also { info -> it.onCreateInputConnection(info) }
                    it.onEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
                }
            } else {
                val view = reach(activity, tap.trim())
                println("tap $tap: " + if (view == null) "not found" else "clicked")
                // A touch goes to the clickable view that holds what it lands on (a list row, a tile), as on a device.
                view?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } ?: it }?.performClick()
            }
            activity = settle()
        }
        println("screen: ${activity.javaClass.name}")
        MainScreen.texts(activity.window.decorView).forEach { println("  $it") }
        dialog()?.let { dialog ->
            println("-- dialog --")
            MainScreen.texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        // A toast is drawn by the system, outside the app's windows: its text is printed, not drawn.
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        screenshot(listOfNotNull(activity.window.decorView, dialog()?.window?.decorView))
    }

    private fun open(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Runs the main looper (and lets background work go on in real time); follows started activities
     * and, when the top one finishes, goes back to the one below. Returns the top activity.
     */
    private fun settle(): Activity {
        repeat(seconds * 4) {
            Thread.sleep(250)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            shadowOf(app).nextStartedActivity?.let { next ->
                if (next.component != null && next.component!!.packageName == app.packageName) {
                    val request = shadowOf(opened.last().activity).nextStartedActivityForResult
                        ?.takeIf { it.requestCode >= 0 && it.intent.component == next.component }
                    println("started ${next.component!!.className}")
                    opened.addLast(Opened(open(next), request))
                }
            }
            while (opened.size > 1 && opened.last().activity.isFinishing) {
                val done = opened.removeLast()
                val below = opened.last().activity
                done.request?.let { shadowOf(below).receiveResult(it.intent, shadowOf(done.activity).resultCode, shadowOf(done.activity).resultIntent) }
                println("finished ${done.activity.javaClass.name}, back to ${below.javaClass.name}")
                done.controller.pause().stop().destroy()
            }
            // A finished activity is destroyed, as the system does: a night-mode switch no longer recreates it.
            opened.filter { it !== opened.last() && it.activity.isFinishing }.forEach { opened.remove(it); it.controller.pause().stop().destroy() }
        }
        return opened.last().activity
    }

    /** The top-most dialog showing, if any: the window that a tap or back reaches first. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The view a tap reaches: in the top-most dialog first, then in the activity. */
    private fun reach(activity: Activity, tap: String): View? =
        dialog()?.let { find(it.window!!.decorView, tap) } ?: find(activity.window.decorView, tap)

    private fun find(view: View, tap: String): View? {
        if (tap.startsWith("id:")) {
            val id = app.resources.getIdentifier(tap.removePrefix("id:"), "id", app.packageName)
            return if (id == 0) null else view.findViewById(id)
        }
        val text = tap.removePrefix("text:")
        if (view is TextView && view.isShown && view.text.toString().equals(text, ignoreCase = true)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), tap)?.let { return it }
        return null
    }

    /** Draws the windows, the activity's first, each over the one below. */
    private fun screenshot(windows: List<View>) {
        val file = File(System.getProperty("start.png", "app/target/start.png"))
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Frames are paused (see start): this first frame starts the drawables' own animations (an
        // image loader's cross-fade begins at its first draw), which run on as a device's frames
        // would before the frame that is kept.
        windows.forEach { it.draw(canvas) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        bitmap.eraseColor(0)
        windows.forEach { it.draw(canvas) }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }

    /**
     * An activity's recreate (AppCompatDelegate's, when the night mode changes) as Robolectric runs it, posted
     * to its controller, but with frames drawn at once meanwhile (a frame already asked for is drawn first):
     * the controller waits for the new window's first layout, which the start's paused Choreographer would
     * leave for the next clock step.
     */
    @Implements(Activity::class)
    class Relaunched : ShadowActivity() {
        @Implementation
        override fun recreate() {
            val controller = ReflectionHelpers.getField<ActivityController<*>>(this, "controller")
            Handler(Looper.getMainLooper()).post {
                val paused = ShadowChoreographer.isPaused()
                ShadowChoreographer.setPaused(false)
                ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay())
                try { controller.recreate() } finally { ShadowChoreographer.setPaused(paused) }
            }
        }
    }
}
