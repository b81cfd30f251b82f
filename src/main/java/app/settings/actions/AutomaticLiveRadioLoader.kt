/*
 * Fills the automatic-live radio carousel. Non-web radios are sorted and the saved choice is
 * located. That choice's background is shown, and the list is scrolled to a starting position.
 */
package app.settings.actions

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.settings.AutomaticLiveFragment
import com.jaltevo.app.settings.RadioComparator

internal suspend fun loadRadioList(fragment: AutomaticLiveFragment) {
        val radioList = ScheduleManager.getRadioList()
                .filterNot { it.isWebRadio }
                .sortedWith(RadioComparator())

        val currentIndex = radioList.indexOfFirst {
            it.slug == fragment.preference.automaticLiveRadioSlug
        }

        if (currentIndex != -1) {
            fragment.loadBackgroundImage(radioList[currentIndex])
        }

        // Without a saved radio, scroll to "rtl2", or to the first radio when it is missing
        val indexOfRtl2 = radioList.indexOfFirst { it.slug == "rtl2" }
        // For example, with sorted slugs [a, rtl2, b], a saved slug b gives index 2. With no saved
        // match it gives 1, and without rtl2 either it gives 0.
        val initialIndex = if (currentIndex != -1) currentIndex else if (indexOfRtl2 != -1) indexOfRtl2 else 0

        LinearSnapHelper().attachToRecyclerView(fragment.requireView().findViewById(R.id.radioListAutomaticLive))
        fragment.requireView()
                .findViewById<RecyclerView>(R.id.radioListAutomaticLive).adapter =
                AutomaticLiveFragment.AutomaticRadioAdapter(radioList, currentIndex, fragment::changeAutomaticLive)

        fragment.scrollToItem(initialIndex)

}
