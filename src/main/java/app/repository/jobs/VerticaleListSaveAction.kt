/*
 * Serializes a list with the shared Gson and stores the JSON in preferences under the vertical id.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.repository.VerticaleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerticaleListSaveAction(
    val repository: VerticaleRepository,
    val verticalId: String,
    val safeList: List<Any>
) {
    suspend operator fun invoke() {
        val jsonString = NetworkManager.gson.toJson(safeList)
        // Serialization stays on the caller's context; only the preference write runs on IO.
        withContext(Dispatchers.IO) {
            repository.preferences.saveJsonVerticale(verticalId, jsonString)
        }
    }
}
