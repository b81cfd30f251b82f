/*
 * Keeps a weak reference to an Android context and builds the tag request queue from it;
 * setContext must run before any other member is used.
 */
package fr.evdevio.streamingtagkotlin.technical

import android.content.Context
import java.lang.ref.WeakReference

object ContextHolder {
    private lateinit var contextRef: WeakReference<Context>

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
        TagRequestQueue.newRequestQueue(context)
    }

    /**
     * Throws if setContext never ran or the context has been garbage collected.
     */
    val context: Context
        get() = contextRef.get()!!

    fun getInteger(integerCode: Int) = context.resources.getInteger(integerCode)
    fun getString(stringCode: Int) = context.getString(stringCode)
}
