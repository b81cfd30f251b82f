/*
 * Shows the settings "about" screen. onCreateView inflates the layout. onViewCreated then pads the
 * scroll root for the sticky player and the system bars, loads the logo, and shows the version
 * text. It also wires the back button and three link buttons to click listeners, and reports the
 * screen to ATI and Firebase analytics. The companion supplies a back stack name constant and a
 * factory.
 */
package com.jaltevo.app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import app.settings.actions.AboutClickListener
import app.ui.listeners.LongClickListener
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.loadSrc
import com.jaltevo.app.main.DeepFragment

class AboutFragment : DeepFragment() {

    companion object {
        const val backStackName = "AboutFragment"
        fun newInstance() = AboutFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<NestedScrollView>(R.id.rootFragmentAbout).apply {
            // The bottom padding reserves the height of the open sticky player, so the end of the
            // scroll content can sit above it.
            setPadding(0, 0, 0, requireContext().dimensInPx(R.dimen.heightStickyPlayerOpen))
            // The insets set the top padding and keep the bottom one above.
            ViewCompat.setOnApplyWindowInsetsListener(
                requireView().findViewById(R.id.rootFragmentAbout)
            ) { v, windowInsets ->
                v.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, v.paddingBottom)
                // The same insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
        }

        // Display app logo
        requireView().findViewById<ImageView>(R.id.iconApplication)
            .loadSrc(R.drawable.ic_launcher_settings, 18)

        // Display app version
        requireView().findViewById<TextView>(R.id.versionApplication).apply {
            text = "Version : 5.7.6"
            // The long click goes to a listener that holds this fragment and its own code.
            setOnLongClickListener(LongClickListener(this@AboutFragment, 3))
        }

        // Each button gets its own AboutClickListener, told apart only by the second argument: 0
        // for back and 1 to 3 for the three links.
        requireView().findViewById<ImageButton>(R.id.backButtonAbout)
            .setOnClickListener(AboutClickListener(this, 0))

        requireView().findViewById<TextView>(R.id.btnCguAbout)
            .setOnClickListener(AboutClickListener(this, 1))

        requireView().findViewById<TextView>(R.id.btnConfidentialityAbout)
            .setOnClickListener(AboutClickListener(this, 2))

        requireView().findViewById<TextView>(R.id.btnCookieAbout)
            .setOnClickListener(AboutClickListener(this, 3))

        // Tracking

        // ATI
        val page = ATIManager.Page.ABOUT
        // This runs on every view creation, so a view rebuilt after returning from the back stack
        // reports the screen again.
        ATIManager.trackATIScreen(page = page, pageChapter1 = ATIManager.PageChapter1.Settings)

        // Firebase
        activity?.let { SwitchFirebaseAnalytics.trackScreen(activity = it, screenName = SwitchFirebaseAnalytics.ScreenName.ProfilAbout) }
    }
}
