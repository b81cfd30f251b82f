// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// activity_main (the plugin no longer runs): just the views MainActivity uses.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.sollevel.sdk.WazeNavigationBar

val Activity.rootMainActivity: ConstraintLayout get() = findViewById(R.id.rootMainActivity)
val Activity.bottomNavigationBar: BottomNavigationView get() = findViewById(R.id.bottomNavigationBar)
val Activity.stickyPlayer: StickyPlayerView get() = findViewById(R.id.stickyPlayer)
val Activity.snackBarPlaceholder: View get() = findViewById(R.id.snackBarPlaceholder)
val Activity.wazeNavBar: WazeNavigationBar get() = findViewById(R.id.wazeNavBar)
