/*
 * Fetches content related to one item from the network layer's switchNetwork. It sends the item's
 * id, the JSON key of its type, the radio slug and the view type's query key.
 */
package y5

import com.jaltevo.app.detail.program.about.RelatedContentRepository
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager

class FetchRelatedContentAction(
    private val contentPriKey: Content,
    private val radio: Radio,
    private val viewType: RelatedContentRepository.RelatedViewType
) {
    /**
     * Returns the network call's result as is, untyped as Any?, so callers must cast it.
     */
    suspend fun execute(): Any? {
        return NetworkManager.switchNetwork.getRelatedContent(
            contentPriKey.id,
            contentPriKey.type.jsonKey,
            radio.slug,
            viewType.queryKey
        )
    }
}
