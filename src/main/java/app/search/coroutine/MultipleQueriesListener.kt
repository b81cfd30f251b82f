package app.search.coroutine

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import com.jaltevo.app.search.AlgoliaList
import com.jaltevo.app.search.AlgoliaRepository
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the answer of a multi-query back to the suspended multiQueryFetch: one AlgoliaList per
 * result that holds hits, in the order of the queries. A failed request gives an empty list, which
 * the search shows as no result.
 */
class MultipleQueriesListener(
    private val repository: AlgoliaRepository,
    private val continuation: Continuation<List<AlgoliaList>>
) : CompletionHandler {

    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
        val results = content?.optJSONArray("results")
        val lists = (0 until (results?.length() ?: 0)).mapNotNull { index ->
            results?.optJSONObject(index)?.let { repository.buildAlgoliaList(it, null) }
        }
        continuation.resume(lists)
    }
}
