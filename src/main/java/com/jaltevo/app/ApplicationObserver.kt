/*
 * Lifecycle observer that, on every ON_START event of the lifecycle it is added to, asks
 * PlaybackManager and then FavoriteManager to check whether they need to fetch.
 */
package com.jaltevo.app

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.PlaybackManager

class ApplicationObserver(application: Application) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        PlaybackManager.checkIfNeedToFetch()
        FavoriteManager.checkIfNeedToFetch()
    }
}
