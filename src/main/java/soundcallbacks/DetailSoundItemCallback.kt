package soundcallbacks

import com.jaltevo.app.detail.program.local.LocalSydaZoSubFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

/**
 * Four-argument row callback of the local replay list, forwarding to its presenter. index names the
 * row action; the list hands this one its kebab (1), which opens the replay's menu.
 */
class DetailSoundItemCallback(
    private val fragment: LocalSydaZoSubFragment,
    private val index: Int
) : (Replay, Radio, Content, List<People>) -> Unit {

    override fun invoke(replay: Replay, radio: Radio, content: Content, peopleOfReplay: List<People>) {
        when (index) {
            1 -> fragment.presenter.onClickMoreReplay(replay, radio, content, peopleOfReplay)
        }
    }
}
