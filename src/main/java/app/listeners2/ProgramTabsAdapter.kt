/*
 * Supplies the ViewPager2 pages of the program detail screen, one page per entry in tabs, each
 * built from the same content and radio. The tab type picks the fragment. Replay, integral and
 * video tabs share one fragment class, told apart by fromTab and the video flag. Local tabs get
 * their own fragment, and the about page also receives the ViewPager2 itself.
 */
package app.listeners2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.detail.program.DetailProgramFragment.TabType
import com.jaltevo.app.detail.program.FromTab
import com.jaltevo.app.detail.program.about.AboutProgramSubFragment
import com.jaltevo.app.detail.program.local.LocalSydaZoSubFragment
import com.jaltevo.app.detail.program.replay.SydaZoSubFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio

class ProgramTabsAdapter constructor(
    val content: Content,
    val radio: Radio,
    val viewPager2: ViewPager2,
    val tabs: ArrayList<TabType>,
    fa: FragmentActivity
) :
    FragmentStateAdapter(fa) {

    /**
     * The page count is read from the tabs list passed to the constructor.
     */
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        return when {
            // A position past the last tab falls back to the about page instead of indexing out of
            // range. For example, with three tabs, position 3 yields AboutProgramSubFragment.
            position > tabs.lastIndex -> AboutProgramSubFragment.newInstance(
                content,
                radio,
                viewPager2
            )
            else -> when (tabs[position]) {
                is TabType.Replay -> SydaZoSubFragment.newInstance(
                    content,
                    radio,
                    fromTab = FromTab.Replay.tabName
                )
                is TabType.Integral -> SydaZoSubFragment.newInstance(
                    content,
                    radio,
                    fromTab = FromTab.Integral.tabName
                )
                is TabType.Video -> SydaZoSubFragment.newInstance(
                    content,
                    radio,
                    isVideoFragment = true,
                    fromTab = FromTab.Video.tabName
                )
                is TabType.Local -> LocalSydaZoSubFragment.newInstance(
                    content,
                    radio
                )
                is TabType.About -> AboutProgramSubFragment.newInstance(
                    content,
                    radio,
                    viewPager2
                )
            }
        }
    }
}
