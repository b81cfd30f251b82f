/*
 * Turns a two-argument callback into typed presenter calls. The fragment and a fixed index are
 * captured when the callback is built, and each invoke casts both untyped arguments to the types
 * the chosen action needs before forwarding them.
 */
package app.replay.menu

import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

/**
 * Two-argument callback forwarding to a presenter action chosen by [index]:
 * 0 program button, 1 follow content, anything else content click.
 */
internal class DetailSoundContentCallback(
    private val fragment: DetailSoundFragment,
    private val index: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (index) {
            0 -> {
                val content = p1 as Content
                // The list cast checks only that p2 is a List, not the type of its elements.
                val list = p2 as List<People>
                fragment.presenter.onClickButtonProgram(content, list)
            }
            1 -> {
                val item = p1 as SubItemCarouselItemAdapter.SubContentViewItem
                // Casting to Number accepts any boxed numeric type, so an Int or a Long position
                // both convert.
                val position = (p2 as Number).toInt()
                fragment.presenter.onClickFollowContent(item, position)
            }
            else -> {
                val clickedContent = p1 as Content
                val people = p2 as List<People>
                fragment.presenter.onClickContent(clickedContent, people)
            }
        }
    }
}
