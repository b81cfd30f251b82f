/*
 * Always returns an Error result without any network call or work.
 */
package app.repository.jobs

import com.jaltevo.app.network.NetworkManager

class ErrorResultSuspend {
    suspend operator fun invoke(): NetworkManager.ApiResult<Nothing> {
        return NetworkManager.ApiResult.Error()
    }
}
