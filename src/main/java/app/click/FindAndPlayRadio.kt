/*
 * Finds a radio by slug in the schedule's radio list and plays it on the main thread; the slug
 * "start_radio" is looked up as "rtl2".
 */
package app.click

import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope

class FindAndPlayRadio(
    private val slug: String,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = ScheduleManager.getRadioList()
        val journalSlug = if (slug == "start_radio") "rtl2" else slug
        // firstOrNull yields null when no radio matches.
        val radio = list.firstOrNull { it.slug == journalSlug } ?: return
        // Playback itself is delegated to PlayRadioFromMediaId.
        withContextMain(PlayRadioFromMediaId(radio))
    }
}
