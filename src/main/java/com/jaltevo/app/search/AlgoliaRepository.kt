/*
 * Queries the search service for the search screen and turns its JSON answers into AlgoliaList
 * values. The three suspend entry points switch to the IO dispatcher and pass this repository to
 * helper functions, which can then use its client, its query builders and buildAlgoliaList. Each
 * builder limits hits by radio slug and to items whose publication_at is no later than the current
 * time in seconds. buildAlgoliaList maps one result back to a Table, using the index name and, for
 * contents, the encoded params to tell the selected radio's contents from the other radios'.
 */
package com.jaltevo.app.search

import app.search.coroutine.multiQueryFetch
import app.search.coroutine.radioContentPage
import app.search.coroutine.replayAudioPage
import com.algolia.search.saas.Client
import com.algolia.search.saas.Query
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ImagesItem
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AlgoliaRepository(algoliaConfiguration: AlgoliaConfiguration)
{
    val config = algoliaConfiguration


    /**
     * One client per repository, built from the configuration's app id and key when the instance
     * is constructed.
     */
    val client = Client(algoliaConfiguration.appId, algoliaConfiguration.apiKey)

    /**
     * Tells which index a result came from. Content also records whether its hits belong to the
     * selected radio or to the others, and as a data class two Content values with the same type
     * are equal.
     */
    sealed class Table
    {
        data class Content(val type: SearchViewItemContentList.TypeRadio) : com.jaltevo.app.search.AlgoliaRepository.Table()
        {
            companion object
            {
                // Matched as a substring of the returned index name in buildAlgoliaList, so any
                // index whose name contains this text is accepted.
                const val key = "contents"
            }
        }

        object Replay : com.jaltevo.app.search.AlgoliaRepository.Table()
        {
            /**
             * Checked before the contents key, so an index name containing both texts is read as
             * replays.
             */
            const val key = "replays_audio"
        }
    }


    // -----------------------------------------------------------------
    // algolia image type
    // -----------------------------------------------------------------

    private val imageItemType: Type = object : TypeToken<List<ImagesItem?>>()
    {}.type


    // -----------------------------------------------------------------
    // Functions
    // -----------------------------------------------------------------

    suspend fun fetchInitialQuery(queryTextFromUser: String, radioSelected: Radio): List<AlgoliaList> =
        withContext(Dispatchers.IO) { multiQueryFetch(this@AlgoliaRepository, queryTextFromUser, radioSelected) }


    /**
     * Switches to the IO dispatcher like fetchInitialQuery; type, text, radio and page all reach
     * radioContentPage, and its nullable result is returned as is.
     */
    suspend fun loadMoreContent(queryTextFromUser: String, typeRequested: SearchViewItemContentList.TypeRadio, pageRequested: Int, radioSelected: Radio): AlgoliaList? =
        withContext(Dispatchers.IO) { radioContentPage(this@AlgoliaRepository, typeRequested, queryTextFromUser, radioSelected, pageRequested) }


    suspend fun loadMoreReplay(queryTextFromUser: String, pageRequested: Int, radioSelected: Radio): AlgoliaList? =
        withContext(Dispatchers.IO) { replayAudioPage(this@AlgoliaRepository, queryTextFromUser, radioSelected, pageRequested) }


    // Builds the list of one Algolia result; the table is guessed from the index name when not given
    internal fun buildAlgoliaList(json: JSONObject, table: Table?): AlgoliaList?
    {
        val indexOfJson = json.optString("index")
        // An explicit table wins. Otherwise an index containing "replays_audio" gives Replay, and
        // an index containing "contents" gives Content(Other) when its params hold "%20OR%20" and
        // Content(OfApplication) otherwise.
        val tableOfJson = table ?: when
        {
            indexOfJson.contains(Table.Replay.key) -> Table.Replay
            indexOfJson.contains(Table.Content.key) ->
            {
                // The params are read in URL-encoded form, where the spaces around OR appear as
                // %20, which matches the filter built by buildQueryForOtherRadioContent.
                val params = json.optString("params")
                // several radio slugs joined by " OR " mean the contents of the other radios
                val typeRadio = if (params.contains("%20OR%20")) SearchViewItemContentList.TypeRadio.Other
                else SearchViewItemContentList.TypeRadio.OfApplication
                Table.Content(typeRadio)
            }
            else -> null
        }
        // A result from an unrecognised index is dropped instead of being assigned a table.
        if (tableOfJson == null)
        {
            return null
        }

        json.optInt("page")
        json.optInt("nbPages")
        val nbHits = json.optInt("nbHits")
        val hits = json.optJSONArray("hits")
        val algoliaItems = ArrayList<AlgoliaItem>()
        // A missing hits array counts as zero hits, and null entries are skipped.
        for (i in 0 until (hits?.length() ?: 0))
        {
            val oneHit = hits?.optJSONObject(i)
            if (oneHit != null)
            {
                val item: AlgoliaItem = when (tableOfJson)
                {
                    Table.Replay ->
                    {
                        // Gson returns null when the images array is absent, hence the empty
                        // fallback; null entries are then dropped by mapNotNull.
                        val images: List<ImagesItem?> = NetworkManager.gson.fromJson<List<ImagesItem?>>(
                            oneHit.optJSONArray("images")?.toString(), imageItemType
                        ) ?: emptyList()

                        // Only the id of each host object is kept, in the array's order.
                        val hostIds = ArrayList<String>()
                        val hostsJson = oneHit.optJSONArray("hosts")
                        if (hostsJson != null)
                        {
                            for (j in 0 until hostsJson.length())
                            {
                                val hostJson = hostsJson.optJSONObject(j)
                                hostIds.add(hostJson.optString("id"))
                            }
                        }

                        AlgoliaItem.Replay(
                            oneHit.optString("id"),
                            oneHit.optString("title"),
                            oneHit.optString("programId"),
                            images.mapNotNull { it?.toMobile() },
                            hostIds
                        )
                    }
                    is Table.Content -> AlgoliaItem.Content(oneHit.optString("id"), oneHit.optString("title"))
                }
                algoliaItems.add(item)
            }
        }

        // The emptiness test runs on the parsed hits before the id/title filter. A page whose hits
        // all have blank ids or titles therefore still yields an AlgoliaList, with no items and
        // the reported nbHits.
        if (algoliaItems.isNotEmpty())
        {
            // nbHits is the total reported by the service, not the size of the filtered list.
            return AlgoliaList(
                tableOfJson,
                nbHits,
                algoliaItems.filter { it.id.isNotEmptyNorBlank() && it.title.isNotEmptyNorBlank() }
            )
        }
        return null
    }


    internal fun buildQueryForOtherRadioContent(queryTextFromUser: String, radio: Radio): Query
    {
        // Example: selected slug rtl2 leaves rtl and fun_radio, giving (radioSlug:rtl OR
        // radioSlug:fun_radio). A slug that is not in radioSlugs removes nothing, so all three are
        // kept.
        val otherSlugs = radioSlugs.toMutableList()
        otherSlugs.remove(radio.slug)
        val filter = otherSlugs.joinToString(" OR ") { "radioSlug:$it" }
        // Date().time is in milliseconds and dividing by 1000 gives seconds (5999 ms becomes 5),
        // so only items already published match.
        return Query(queryTextFromUser)
            .setAttributesToRetrieve("id", "title", "hosts", "images", "programId", "revoId")
            .setFilters("($filter) AND publication_at <= ${(Date().time) / 1000}")
    }


    internal fun buildQueryForRadioOfAppContent(queryTextFromUser: String, radio: Radio): Query
    {
        // A single slug with no OR, which buildAlgoliaList reads as the selected radio's contents.
        return Query(queryTextFromUser)
            .setAttributesToRetrieve("id", "title", "hosts", "images", "programId", "revoId")
            .setFilters("radioSlug:${radio.slug} AND publication_at <= ${(Date().time) / 1000}")
    }


    // Replays of the selected radio get the higher score
    internal fun buildQueryForReplay(queryTextFromUser: String, radio: Radio): Query
    {
        // The selected slug gets score 2 and the other two get score 1. Any slug outside the three
        // gets the same scores as rtl.
        val filter = when (radio.slug)
        {
            "rtl" -> "radioSlug:rtl<score=2> OR radioSlug:rtl2<score=1> OR radioSlug:fun_radio<score=1>"
            "rtl2" -> "radioSlug:rtl<score=1> OR radioSlug:rtl2<score=2> OR radioSlug:fun_radio<score=1>"
            "fun_radio" -> "radioSlug:rtl<score=1> OR radioSlug:rtl2<score=1> OR radioSlug:fun_radio<score=2>"
            else -> "radioSlug:rtl<score=2> OR radioSlug:rtl2<score=1> OR radioSlug:fun_radio<score=1>"
        }
        return Query(queryTextFromUser)
            .setAttributesToRetrieve("id", "title", "hosts", "images", "programId", "revoId")
            .setFilters("($filter) AND publication_at <= ${(Date().time) / 1000}")
    }


    /**
     * Initialized with the instance, so it is ready before any builder runs.
     * buildQueryForOtherRadioContent removes slugs from a copy, so this list never changes.
     */
    val radioSlugs = listOf("rtl", "rtl2", "fun_radio")

}
