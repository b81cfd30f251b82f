/*
 * Extracts the value from a Success result and hands it to the repository's saveData.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.repository.AbstractRepository

suspend fun saveResultCoroutine(repository: AbstractRepository<Any?>, result: NetworkManager.ApiResult<*>) {
    // Any non-Success result fails this cast with ClassCastException, so callers must pass Success
    // only.
    val data = (result as NetworkManager.ApiResult.Success<*>).value
    repository.saveData(data)
}
