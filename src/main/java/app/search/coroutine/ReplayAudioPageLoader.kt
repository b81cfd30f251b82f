/*
 * Fetches one page from the prefixed replays_audio index with the replay query and converts it
 * into an AlgoliaList tagged as Replay; a null response returns null.
 */
package app.search.coroutine

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.search.AlgoliaList
import com.jaltevo.app.search.AlgoliaRepository

suspend fun replayAudioPage(repository: AlgoliaRepository, query: String, radio: Radio, page: Int): AlgoliaList? {
    val index = repository.client.getIndex(repository.config.prefix + "replays_audio")
    val q = repository.buildQueryForReplay(query, radio).setPage(page)
    return index.search(q, null)?.let {
        repository.buildAlgoliaList(it, AlgoliaRepository.Table.Replay)
    }
}
