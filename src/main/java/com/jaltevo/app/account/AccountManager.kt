package com.jaltevo.app.account

import com.jaltevo.app.network.NetworkManager

/**
 * Account requests whose outcome the screens show as text: null when the request succeeds,
 * otherwise the reason the connect API gave.
 */
object AccountManager {

    suspend fun resetPassword(email: String): String? =
        when (val result = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.resetPassword(email) }) {
            is NetworkManager.ApiResult.Success -> null
            is NetworkManager.ApiResult.Error -> result.reason
        }
}
