package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

suspend fun errorResultCoroutine(): NetworkManager.ApiResult {
    // Builds a fresh Error with default arguments; nothing here suspends.
    val result: NetworkManager.ApiResult = NetworkManager.ApiResult.Error()
    return result
}
