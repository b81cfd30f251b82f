/*
 * Stand-in for Algolia's Android search client (com.algolia.search.saas): one index of the client
 * (see Client.kt).
 */
package com.algolia.search.saas

import org.json.JSONObject

class Index(val client: Client, val indexName: String) {

    /**
     * Searches the index on the calling thread; the answer holds the hits and the paging figures,
     * and is null when the request fails.
     */
    fun search(query: Query, requestOptions: RequestOptions?): JSONObject? = try {
        client.post("/1/indexes/$indexName/query", JSONObject().put("params", query.build()))
    } catch (exception: AlgoliaException) {
        null
    }
}
