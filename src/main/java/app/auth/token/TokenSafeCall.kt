/*
 * Makes the same token request as tokenResultHandler but returns the safeApiCall result to the
 * caller instead of storing the token or signing out.
 */
package app.auth.token

import com.jaltevo.app.Configuration
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.RefreshBundle

internal suspend fun tokenSafeCall() = NetworkManager.safeApiCall {
    val refreshToken = NetworkManager.preferenceManager.refreshToken
    // A blank refresh token counts as absent, so the app id and secret are sent instead of a
    // refresh.
    if (refreshToken == null || refreshToken.isBlank())
        NetworkManager.switchAuthenticateNetwork.getToken(
            NetworkManager.TokenToSend(
                app_id = Configuration.networkEnvironment.appId,
                secret = Configuration.networkEnvironment.appSecret
            )
        )
    else NetworkManager.rtlConnectNetwork.refresh(
        RefreshBundle(NetworkManager.preferenceManager.refreshToken!!)
    )
}
