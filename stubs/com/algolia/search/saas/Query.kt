/*
 * Stand-in for Algolia's Android search client (com.algolia.search.saas): the search parameters,
 * sent as Algolia's URL-encoded "params" string (see Client.kt).
 */
package com.algolia.search.saas

import java.net.URLEncoder

class Query(private val query: String) {

    private val parameters = linkedMapOf("query" to query)

    fun setAttributesToRetrieve(vararg attributes: String): Query = apply {
        parameters["attributesToRetrieve"] = attributes.joinToString(",")
    }

    fun setFilters(filters: String): Query = apply { parameters["filters"] = filters }

    fun setPage(page: Int): Query = apply { parameters["page"] = page.toString() }

    /**
     * Spaces become %20, as Algolia writes them in the params it sends back.
     */
    fun build(): String = parameters.entries.joinToString("&") { (key, value) ->
        key + "=" + URLEncoder.encode(value, "UTF-8").replace("+", "%20")
    }
}

class IndexQuery(val indexName: String, val query: Query)

/**
 * Per-request options; the app passes none.
 */
class RequestOptions

fun interface CompletionHandler {
    fun requestCompleted(content: org.json.JSONObject?, error: AlgoliaException?)
}

class AlgoliaException(message: String, val statusCode: Int) : Exception(message)
