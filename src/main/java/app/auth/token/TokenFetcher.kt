/*
 * Requests a token using the configured app id and secret, with no refresh path and no safeApiCall
 * wrapper.
 */
package app.auth.token

import com.jaltevo.app.Configuration
import com.jaltevo.app.network.NetworkManager

internal suspend fun tokenFetcher() = NetworkManager.switchAuthenticateNetwork.getToken(
    NetworkManager.TokenToSend(
        app_id = Configuration.networkEnvironment.appId,
        secret = Configuration.networkEnvironment.appSecret,
    )
)
