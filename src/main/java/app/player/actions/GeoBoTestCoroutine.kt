/*
 * Runs the frequency fetch inside safeApiCall, logs every returned server item through the scope's
 * logd, and maps the items to GeoBoFrequency. An Error becomes an empty list, so a failed request
 * looks the same as a frequency with no radios.
 */
package app.player.actions

import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.network.NetworkManager

import kotlinx.coroutines.CoroutineScope

class GeoBoTestCoroutine(private val frequency: String) {
    suspend fun run(scope: CoroutineScope) : List<GeoBoFrequency> {
        val response = NetworkManager.safeApiCall {
            GeoBoFrequencyFetchCoroutine(frequency)()
        }

        val result = when (response) {
            is NetworkManager.ApiResult.Success -> {
                scope.logd("--TestGeoBo--","------------------")
                for (item in response.value) {
                    scope.logd("--TestGeoBo--","item = $item")

                }
                // mapNotNull drops any null result, so the returned list can be shorter than the
                // list of logged items.
                response.value.mapNotNull{it?.toMobile()}
            }
            is NetworkManager.ApiResult.Error -> emptyList()
        }
        return result
    }
}
