package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import kotlin.jvm.internal.Ref

class LoadLiveDisplayAndNavigate(private val uuid: Ref.ObjectRef<String>, private val slug: Ref.ObjectRef<String>, private val params: Map<String, String>, private val navigation: Navigation) {

    suspend operator fun invoke() {
        // When buildModelDisplay returns null nothing happens; the same refs are handed on and
        // read later.
        ScheduleManager.buildModelDisplay(uuid.element)?.let { display ->
            withContextMain { NavigateToEventVertical(uuid, slug, params, navigation, display)() }
        }
    }
}
