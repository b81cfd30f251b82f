package com.jaltevo.app.network

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay

/**
 * Lists that the API builds from objects a screen already holds, for callers that have no
 * repository of their own.
 */
object JalteVoAPIObjectManager {

    /**
     * The replays that follow [content] on [radio], as the radio's discover list gives them (the
     * query PlaylistManager.requestDiscover sends); empty when the request fails.
     */
    suspend fun retrieveReplayFollowContentList(radio: Radio, content: Content): List<Replay> {
        val result = NetworkManager.executeRequest { getDiscover(radio.slug, content.id) }
        if (result !is NetworkManager.ApiResult.Success) return emptyList()
        return result.value.map { it.toMobile() }
    }
}
