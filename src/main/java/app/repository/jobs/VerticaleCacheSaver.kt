/*
 * Stores the non-null blocks of a successful result under the endpoint key in the repository.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockServer
import com.jaltevo.app.network.repository.VerticaleRepository

class VerticaleCacheSaver(
    val repository: VerticaleRepository,
    val endpoint: String,
    val result: NetworkManager.ApiResult<List<BlockServer?>>
) {
    suspend operator fun invoke() {
        // Throws ClassCastException unless the result is a Success, so callers must pass only
        // successes.
        val apiResult = result as NetworkManager.ApiResult.Success<List<BlockServer?>>
        val safeList = apiResult.value.filterNotNull()
        repository.saveData(endpoint, safeList)
    }
}
