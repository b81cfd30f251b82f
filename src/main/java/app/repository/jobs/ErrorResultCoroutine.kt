/*
 * Never suspends; it always returns a new ApiResult.Error with default arguments.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

suspend fun errorResultCoroutine(): NetworkManager.ApiResult<Nothing> {
    return NetworkManager.ApiResult.Error()
}
