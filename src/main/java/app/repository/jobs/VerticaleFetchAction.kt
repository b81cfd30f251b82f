/*
 * Fetches a vertical's blocks from the repository and, on success, caches the non-null blocks
 * under the vertical id before returning the result unchanged.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.repository.VerticaleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerticaleFetchAction(val repository: VerticaleRepository, val verticalId: String) {
    suspend operator fun invoke(): NetworkManager.ApiResult<List<BlockServer>> {
        val apiResult = repository.getApiData(verticalId)
        if (apiResult is NetworkManager.ApiResult.Success) {
            // Failures skip caching; filtering and saving run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val safeList = apiResult.value.filterNotNull()
                repository.saveData(verticalId, safeList)
            }
        }
        return apiResult
    }
}
