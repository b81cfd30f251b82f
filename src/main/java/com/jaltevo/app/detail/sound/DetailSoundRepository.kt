/*
 * Fetches a content or a replay by id through NetworkManager.executeRequest and maps a Success
 * value to its mobile model with toMobile. Any ApiResult.Error becomes null, so callers get no
 * error detail.
 */
package com.jaltevo.app.detail.sound

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.network.NetworkManager

class DetailSoundRepository {

    /*
    *
    * API call
    */
    suspend fun getContentById(idContent: String): Content? =
        when (val result = NetworkManager.executeRequest { getContentById(idContent) }) {
            is NetworkManager.ApiResult.Success -> result.value.toMobile()
            is NetworkManager.ApiResult.Error -> null
        }

    /**
     * Same pattern as getContentById: a Success is converted with toMobile and any Error yields
     * null.
     */
    suspend fun getReplayById(idReplay: String): Replay? =
        when (val result = NetworkManager.executeRequest { getReplayById(idReplay) }) {
            is NetworkManager.ApiResult.Success -> result.value.toMobile()
            is NetworkManager.ApiResult.Error -> null
        }
}
