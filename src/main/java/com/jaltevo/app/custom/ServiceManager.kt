package com.jaltevo.app.custom

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binds one bound service on request and keeps it at hand while connected, so that callers reach it
 * through [service] (null while not bound). Subclasses say how to bind and unbind and how to get the
 * service out of the binder it hands back.
 */
abstract class ServiceManager<S> {

    /** What [askBind]'s callback gets once connected: the service, bound. */
    class Bound<S>(val service: S)

    var service: S? = null
        private set

    private var onBound: ((Boolean, Bound<S>, ComponentName?) -> Unit)? = null

    /** Set from binding to unbinding: the connection stays registered even before it connects. */
    private var bindAsked = false

    protected val internalServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val bound = bindToService(binder)
            service = bound
            bound?.let { onBound?.invoke(true, Bound(it), name) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            val lost = service
            service = null
            lost?.let { onBound?.invoke(false, Bound(it), name) }
        }
    }

    /** Binds the service; [callback] hears of the connection (true) and of its loss (false). */
    fun askBind(context: Context, callback: (Boolean, Bound<S>, ComponentName?) -> Unit) {
        onBound = callback
        bindAsked = true
        bindAction(context)
    }

    fun askUnbind(context: Context) {
        onBound = null
        if (bindAsked) {
            bindAsked = false
            unbindAction(context)
        }
        service = null
    }

    protected abstract fun bindAction(context: Context)

    protected abstract fun unbindAction(context: Context)

    protected abstract fun bindToService(binder: IBinder?): S?
}
