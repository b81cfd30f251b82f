/*
 * Forwards a click on a replay's play control to the supplied callback, passing the replay, its
 * content and its people.
 */
package app.listeners

import android.view.View
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

class ReplayPlayClickListener(
    private val listener: (Replay, Content, List<People>) -> Unit,
    private val replay: Replay,
    private val content: Content,
    private val peopleOfReplay: List<People>,
    private val kind: Int
) :
    View.OnClickListener {

    // 0-1: large holder, 2-3: medium holder, 4-5: small holder, otherwise: video holder
    override fun onClick(v: View?) {
        // Every branch makes the same call, so any kind value gives the same result. For example,
        // kind 3 for a medium holder and kind 9 both invoke the callback with identical arguments,
        // and the clicked view is never read.
        when (kind){
            0 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            1 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            2 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            3 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            4 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            5 -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
            else -> {
                listener.invoke(replay, content, peopleOfReplay)
            }
        }
    }
}
