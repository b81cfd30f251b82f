/*
 * Binds and unbinds DownloadService through the base class's connection and turns the returned
 * binder into the service instance.
 */
package com.jaltevo.app.download

import android.content.Context
import android.os.IBinder
import com.jaltevo.app.custom.ServiceManager

class DownloadServiceManager : ServiceManager<DownloadService>() {

    override fun bindAction(context: Context) {
        DownloadService.bind(context, internalServiceConnection)
    }

    override fun unbindAction(context: Context) {
        DownloadService.unbind(context, internalServiceConnection)
    }

    override fun bindToService(binder: IBinder?): DownloadService? {
        // A null or foreign binder makes this cast throw.
        return (binder as DownloadService.DownloadServiceBinder).getService()
    }
}
