/*
 * Serializes a validated server configuration with the shared Gson and stores the JSON string in
 * the repository's preferences.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ConfigurationServer
import com.jaltevo.app.network.repository.ConfigurationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigurationSyncAction(
    val validatedServer: ConfigurationServer,
    val repository: ConfigurationRepository<*>
) {
    suspend operator fun invoke() {
        val validatedServerJson = NetworkManager.gson.toJson(validatedServer)
        // Only the preference write moves to the IO dispatcher; serialization runs on the caller's
        // context.
        withContext(Dispatchers.IO) {
            repository.preferences.jsonConfiguration = validatedServerJson
        }
    }
}
