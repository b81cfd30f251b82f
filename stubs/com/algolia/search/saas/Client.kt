/*
 * Stand-in for Algolia's Android search client (com.algolia.search.saas, algoliasearch-android 3.x):
 * the served client always calls https://<host>, so no setting can point it at the local back-end;
 * this one sends the same REST requests (POST /1/indexes/<index>/query and /1/indexes/ * /queries)
 * to the host <appId>-dsn.algolia.net, reached through the back-end named by the system property
 * jaltevo.backend when it is set. Only the members the app calls are here.
 */
package com.algolia.search.saas

import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class Client(val applicationID: String, val apiKey: String) {

    enum class MultipleQueriesStrategy(val key: String) { NONE("none"), STOP_IF_ENOUGH_MATCHES("stopIfEnoughMatches") }

    fun getIndex(indexName: String) = Index(this, indexName)

    /**
     * Runs the queries on a background thread, then hands the answer, or the failure, to
     * completionHandler on that thread.
     */
    fun multipleQueriesAsync(
        queries: List<IndexQuery>,
        strategy: MultipleQueriesStrategy,
        completionHandler: CompletionHandler
    ) {
        Thread {
            val requests = JSONArray()
            queries.forEach {
                requests.put(JSONObject().put("indexName", it.indexName).put("params", it.query.build()))
            }
            try {
                val answer = post("/1/indexes/*/queries", JSONObject().put("requests", requests).put("strategy", strategy.key))
                completionHandler.requestCompleted(answer, null)
            } catch (exception: AlgoliaException) {
                completionHandler.requestCompleted(null, exception)
            }
        }.start()
    }

    internal fun post(path: String, body: JSONObject): JSONObject {
        val host = "$applicationID-dsn.algolia.net"
        val base = System.getProperty("jaltevo.backend")?.trimEnd('/')?.takeIf { it.isNotEmpty() }
        val url = if (base != null) "$base/$host$path" else "https://$host$path"
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            connection.setRequestProperty("X-Algolia-Application-Id", applicationID)
            connection.setRequestProperty("X-Algolia-API-Key", apiKey)
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            val text = (if (status / 100 == 2) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            if (status / 100 != 2) throw AlgoliaException(text, status)
            return JSONObject(text)
        } catch (exception: java.io.IOException) {
            throw AlgoliaException(exception.message ?: url, 0)
        }
    }
}
