/*
 * Click listener that finishes the given activity on any click, since every index value, including
 * 0 and 1, leads to finish().
 */
package app.player.actions

import android.view.View

import com.jaltevo.app.player.DailyMotionActivity

class FinishActivityClickListener(val index: Int, val activity: DailyMotionActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {

        when (index) {
            0 -> activity.finish()
            1 -> activity.finish()
            else -> activity.finish()
        }
    }

}
