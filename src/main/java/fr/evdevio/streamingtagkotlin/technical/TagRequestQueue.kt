/*
 * Holds the single Volley queue that tag requests are added to; newRequestQueue, called by
 * ContextHolder.setContext, must run before addRequest, or the lateinit access throws.
 */
package fr.evdevio.streamingtagkotlin.technical

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

object TagRequestQueue {
    private lateinit var requestQueue: RequestQueue

    fun addRequest(request: StringRequest) {
        requestQueue.add(request)
    }

    fun newRequestQueue(context: Context) {
        requestQueue = Volley.newRequestQueue(context)
    }
}
