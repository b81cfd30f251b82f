/*
 * Builds a coroutine-scope block that renews the stored token and reports failure through the
 * caller's isTokenValid reference. Whether preferences are updated or the session ends depends on
 * the Success or Error result of safeApiCall.
 */
package app.auth.token

import com.jaltevo.app.Configuration
import com.jaltevo.app.account.Session
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.bundle.RefreshBundle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Obtains a token (refreshing it when a refresh token is stored) and saves it; on failure signs out and clears the validity flag.
internal fun tokenResultHandler(isTokenValid: Ref.BooleanRef): suspend CoroutineScope.() -> Unit = {
    val tokenResult = async {
        NetworkManager.safeApiCall {
            val refreshToken = NetworkManager.preferenceManager.refreshToken
            // A null or blank stored refresh token counts as absent, so the app id and secret
            // request a new token; otherwise the stored refresh token is exchanged.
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
    }.await()
    when (tokenResult) {
        is NetworkManager.ApiResult.Success -> {
            val token = tokenResult.value.token
            val refreshToken = tokenResult.value.refreshToken
            // A response with no refresh token keeps the one already stored.
            if (refreshToken != null) NetworkManager.preferenceManager.refreshToken = refreshToken
            NetworkManager.preferenceManager.token = token
        }

        is NetworkManager.ApiResult.Error -> {
            Session.signOut()
            // Only this path writes the flag; success leaves it as it was.
            isTokenValid.element = false
        }
    }
}
