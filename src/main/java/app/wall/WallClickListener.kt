package app.wall

import android.view.View
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.main.MainActivity

class WallClickListener(
    private val fragment: WallFragment,
    private val action: Int,
) : View.OnClickListener {

    // Action 0 opens the alarm screen; any other action goes back.
    override fun onClick(view: View) {
        when (action) {
            // This unchecked cast throws if the fragment is detached or hosted by another
            // activity.
            0 -> (fragment.activity as MainActivity).navigateToAlarm()
            else -> (fragment.activity as MainActivity).onBackPressed()
        }
    }
}
