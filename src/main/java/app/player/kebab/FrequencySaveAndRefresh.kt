package app.player.kebab

import com.jaltevo.app.player.GeoBoRepository
import com.jaltevo.app.player.kebab.FrequencyListFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the automatic frequency choice for the radio selected in the fragment, then reloads its
 * frequencies so the list and the auto switch show the saved choice. Without a selected radio
 * nothing is saved.
 */
class FrequencySaveAndRefresh(private val fragment: FrequencyListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val radio = fragment.fullRadioList.getOrNull(fragment.selectedRadioIndex) ?: return
        GeoBoRepository.saveAutoFrequencyData(radio)
        fragment.loadRadioFrequencies(radio)
    }
}
