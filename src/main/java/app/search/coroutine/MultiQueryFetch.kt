/*
 * Runs three searches in one asynchronous multi-query call: other radios' content and this radio's
 * content on the prefixed contents index, and replays on the prefixed replays_audio index. The
 * callback-based client call is turned into a suspend function by handing the continuation to
 * MultipleQueriesListener, which resumes it with the lists.
 */
package app.search.coroutine

import com.algolia.search.saas.Client
import com.algolia.search.saas.IndexQuery
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.search.AlgoliaList
import com.jaltevo.app.search.AlgoliaRepository
import kotlin.coroutines.suspendCoroutine

suspend fun multiQueryFetch(repository: AlgoliaRepository, query: String, radio: Radio): List<AlgoliaList> {
    val replays = IndexQuery(repository.config.prefix + "replays_audio", repository.buildQueryForReplay(query, radio))
    val searchForOtherRadios = IndexQuery(repository.config.prefix + "contents", repository.buildQueryForOtherRadioContent(query, radio))
    val searchForActualRadio = IndexQuery(repository.config.prefix + "contents", repository.buildQueryForRadioOfAppContent(query, radio))
    // Strategy NONE runs every query; the listener must resume the continuation exactly once,
    // otherwise the caller stays suspended or a second resume throws.
    return suspendCoroutine { continuation ->
        repository.client.multipleQueriesAsync(
                listOf(searchForOtherRadios, searchForActualRadio, replays),
                Client.MultipleQueriesStrategy.NONE,
                MultipleQueriesListener(repository, continuation))
    }
}
