/*
 * Builds the live display for the uuid through ScheduleManager, then, inside withContextMain,
 * passes uuid, slug, params and that display to NavigateToEventVertical to open the event
 * vertical.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager

class LoadLiveDisplayAndNavigate(private val uuid: String, private val slug: String, private val params: Map<String, String>, private val navigation: Navigation) {

    suspend operator fun invoke() {
        // When buildModelDisplay returns null nothing happens.
        ScheduleManager.buildModelDisplay(uuid)?.let { display ->
            withContextMain { NavigateToEventVertical(uuid, slug, params, navigation, display)() }
        }
    }
}
