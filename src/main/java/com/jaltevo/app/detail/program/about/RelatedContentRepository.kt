/*
 * Fetches contents related to a content and radio as a list of groups and converts each server
 * item into its mobile model. The view type supplies the query key sent with the request.
 */
package com.jaltevo.app.detail.program.about

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ContentServer

class RelatedContentRepository {

    suspend fun getData(
        content: Content, radio: Radio,
        viewType: RelatedViewType
    ): List<List<Content>> =
        when (val networkResult = NetworkManager.executeRequest {
            NetworkManager.api.getRelatedContents(content, radio, viewType.queryKey)
        }) {
            is NetworkManager.ApiResult.Success<List<List<ContentServer>>> -> {
                networkResult.value.map {
                    // Items whose conversion returns null are dropped, so an inner list may come
                    // back shorter or empty.
                    it.mapNotNull { contentServer ->
                        contentServer.toMobile()
                    }
                }
            }
            is NetworkManager.ApiResult.Error -> {
                // A failed request gives callers an empty outer list.
                emptyList()
            }
        }

    enum class RelatedViewType(val queryKey: String) {
        Content("app_content_details"),
        Replay("app_replay_details"),
        Player("app_player")
    }
}
