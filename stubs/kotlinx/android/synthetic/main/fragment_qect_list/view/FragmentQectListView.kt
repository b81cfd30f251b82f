/*
 * Stand-in for the properties that the kotlinx.android.synthetic plugin (Kotlin Android Extensions,
 * no longer runnable with this compiler) generates for layout fragment_qect_list, in its "view"
 * form: the views the song history screen uses, looked up by id under a given view.
 */
package kotlinx.android.synthetic.main.fragment_qect_list.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

val View.rootFragmentQectList: MotionLayout get() = findViewById(R.id.rootFragmentQectList)
val View.toolbarFragmentQectList: View get() = findViewById(R.id.toolbarFragmentQectList)
val View.backButtonQect: View get() = findViewById(R.id.backButtonQect)
val View.dayQectProgramSelector: RecyclerView get() = findViewById(R.id.dayQectProgramSelector)
val View.includePickQectHour: View get() = findViewById(R.id.includePickQectHour)
val View.pickHourButton: TextView get() = findViewById(R.id.pickHourButton)
val View.timelineList: RecyclerView get() = findViewById(R.id.timelineList)
val View.loadingQectList: View get() = findViewById(R.id.loadingQectList)
val View.errorQectList: View get() = findViewById(R.id.errorQectList)
