/*
 * Fetches news entries for the fixed query "rtl2" through NetworkManager and converts each server
 * entry to its mobile form, returning null when the request ends in an Error result.
 */
package app.news.ui

import com.jaltevo.app.mobile.NewsEntry
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.NewsEntryServer
import kotlinx.coroutines.CoroutineScope

internal class FetchNewsEntriesMobileCoroutine : suspend (CoroutineScope) -> List<NewsEntry>? {

    override suspend fun invoke(scope: CoroutineScope): List<NewsEntry>? {
        // execute.
        val result = NetworkManager.executeRequest { NetworkManager.switchNetwork.getNewsEntries("rtl2") }

        // A Success value is cast unchecked to an Iterable of server entries; a result that is
        // neither Success nor Error throws.
        return (
            if (result is NetworkManager.ApiResult.Success) {
                (
                    result.value as Iterable<NewsEntryServer>
                ).map { server ->
                    server.toMobile()
                }
            } else {
                if (result is NetworkManager.ApiResult.Error) {
                    null
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        )
    }
}
