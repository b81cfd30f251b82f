// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// activity_dailymotion_player (the plugin no longer runs): just the views DailyMotionActivity uses.
package kotlinx.android.synthetic.main.activity_dailymotion_player

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.jaltevo.app.R

val Activity.dailymotionPlayer: PlayerWebView get() = findViewById(R.id.dailymotionPlayer)
val Activity.btnExitVideo: View get() = findViewById(R.id.btnExitVideo)
val Activity.adTitleTextView: TextView get() = findViewById(R.id.adTitleTextView)
