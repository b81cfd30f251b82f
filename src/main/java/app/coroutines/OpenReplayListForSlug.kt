/*
 * Opens a replay list screen for the radio whose slug matches, choosing the fragment variant by
 * block type.
 */
package app.coroutines

import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.replayList.ReplayListFragment
import com.jaltevo.app.vertical.VerticaleViewItem

suspend fun openReplayListForSlug(
    slug: String,
    blockType: VerticaleViewItem.BlockType?,
    activity: MainActivity,
    title: String,
    subtitle: String?
) {

    // Takes the first match; an unknown slug leaves radio null and nothing is opened.
    val radio = ScheduleManager.getRadioList().firstOrNull { it.slug == slug }
    radio?.let {
        // A null block type falls into the thematic branch.
        if (blockType == VerticaleViewItem.BlockType.TimeReplayPodcast) {
            activity.addFragment(ReplayListFragment.newTimeReplayPodcastInstance(title, radio, subtitle), "ReplayListFragment", true)
        } else {
            activity.addFragment(ReplayListFragment.newThematicInstance(title, radio, subtitle), "ReplayListFragment", true)
        }
    }
}
