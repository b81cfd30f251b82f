package com.jaltevo.app.account

import com.jaltevo.app.network.NetworkManager
import retrofit2.HttpException

/**
 * Account requests whose outcome the screens show as text: null when the request succeeds,
 * otherwise the reason the connect API gave.
 */
object AccountManager {

    /** The call's answer has no body: a refusal (unknown address) is its status, raised as the error it is. */
    suspend fun resetPassword(email: String): String? =
        when (val result = NetworkManager.executeRequest {
            NetworkManager.rtlConnectNetwork.resetPassword(email).also { if (!it.isSuccessful) throw HttpException(it) }
        }) {
            is NetworkManager.ApiResult.Success -> null
            is NetworkManager.ApiResult.Error -> result.reason
        }
}
