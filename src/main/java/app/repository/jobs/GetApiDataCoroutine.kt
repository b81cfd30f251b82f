/*
 * Fetches a repository's API data and, only on Success, saves the value on the IO dispatcher
 * before returning the same result; Error results skip saving.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.repository.AbstractRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getApiDataCoroutine(repository: AbstractRepository<Any?>): Any? {
        val result = repository.getApiData()
        if (result is NetworkManager.ApiResult.Success) {
            withContext(Dispatchers.IO) {
                repository.saveData(result.value)
            }
        }
        return result
    }
