/*
 * Opens the video of the radio whose slug matches the given one. With no match nothing happens,
 * and with duplicate slugs the first in list order wins.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager

class FindRadioAndNavigate(private val slug: String, private val navigation: Navigation) {

    suspend operator fun invoke() {
        val radios = ScheduleManager.getRadioList()
        radios.firstOrNull { it.slug == slug }?.let { radio ->
            withContextMain { NavigateToRadioVideo(navigation, radio)() }
        }
    }
}
