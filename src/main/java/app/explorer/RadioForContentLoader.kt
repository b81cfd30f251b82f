/*
 * Finds the first radio whose slug equals the content's radioId and, on the main context, opens
 * the programme detail screen for it; nothing happens when no radio matches.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content

suspend fun ExplorerPresenter.RadioForContentLoader(content : Content) {
    // Récupération de la radio associée au programme
    ScheduleManager.getRadioList().firstOrNull { radio ->
        radio.slug == content.radioId
    }?.let { radio ->
        withContextMain {
            // Navigation is skipped when no view is attached, and the content's peopleIdList is
            // passed along unresolved.
            view?.navigateToDetailProgram(
                content,
                content.peopleIdList,
                radio,
            )
        }
    }
}
