/*
 * Resolves a radio by revo id and, only when one is found, starts it from a deeplink; a null id is
 * looked up as an empty string.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope

class RadioDeeplinkNavigation(
    private val revoId: String?,
    private val navigation: Navigation
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScheduleManager.getRadioByRevoId(revoId ?: "")?.let {
            navigation.activity.startRadioFromDeeplink(radio = it)
        }
    }
}
