/*
 * Fetches one GeoBo radio by frequency code inside NetworkManager.safeApiCall and converts the
 * server model with toMobile. An Error is rebuilt with the same code and reason, so the caller
 * gets a result typed for GeoBoFrequency.
 */
package app.player.actions

import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.network.NetworkManager

class GeoBoFetchCoroutine(private val frequencyCode: String) {
        suspend fun run(): NetworkManager.ApiResult<GeoBoFrequency> {
            val response = NetworkManager.safeApiCall {
                NetworkManager.geoBoNetwork.getGeoBoRadio(frequencyCode)
            }

            // The when is an expression without else, so it compiles only while Success and Error
            // cover every ApiResult case.
            val result = when (response) {
                is NetworkManager.ApiResult.Success -> NetworkManager.ApiResult.Success(
                    response.value.toMobile()
                )
                is NetworkManager.ApiResult.Error -> NetworkManager.ApiResult.Error(
                    response.code,
                    response.reason
                )
            }
            return result
        }
}
