/*
 * Handles the kebab menu of a video replay row. Watch goes to the video play callback with the
 * content, and details goes to the details callback with the content and people. Other menu
 * actions keep KebabReplayListener's own implementations.
 */
package com.jaltevo.app.detail.program.viewholder

import com.jaltevo.app.download.KebabReplayListener
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay

class VideoReplayKebabListener(
    private val clickPlayVideoListener: ((Replay, Content) -> Unit),
    private val content: Content,
    private val clickListener: ((Replay, Content, List<People>) -> Unit),
    private val peoplesList: List<People>
) : KebabReplayListener {

    override fun watch(replay: Replay) {
        clickPlayVideoListener(replay, content)
    }

    override fun goToDetails(replay: Replay) {
        clickListener(replay, content, peoplesList)
    }
}
