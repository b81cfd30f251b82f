/*
 * Wraps one of several unrelated deferred calls in a single Callable. An integer kind picks the
 * call, and two untyped arguments are cast by each branch to the types it needs. A caller builds
 * the object with a matching kind and arguments and passes it to whatever runs callables. When
 * call runs, it performs the chosen operation and returns its result, or null for branches with
 * nothing to return. A mismatched argument fails with ClassCastException only at that point.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import com.facebook.internal.LockOnGetVariable
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.smaato.sdk.banner.widget.BannerViewLoader
import com.smaato.sdk.core.api.ApiAdResponse
import java.util.concurrent.Callable

class DispatchCallable(
        val kind: Int, val first: Any?, val second: Any?): Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            1 -> {
                // Stores the wrapped callable's result in a, then counts down b in finally. Any
                // thread waiting on b is released even when the callable throws, and the exception
                // still propagates.
                val borrower = first as LockOnGetVariable<Any?>
                val callable = second as Callable<*>
                try {
                    borrower.a = callable.call()
                    return null
                } finally {
                    borrower.b?.countDown()
                }
            }
            0 -> {
                val locationManager = first as android.location.LocationManager
                return locationManager.addGpsStatusListener(second as androidx.core.location.d_2)
            }
            2 -> {
                val context = first as Context
                return ServiceStarter.a().startMessagingService(context, second as Intent)
            }
            3 -> {
                val firebaseRemoteConfig = first as FirebaseRemoteConfig
                val settings = second as FirebaseRemoteConfigSettings

                // The settings are applied through i, and null is returned because there is no
                // result to pass back.
                firebaseRemoteConfig.i.setConfigSettings(settings)
                return null
            }
            4 -> {
                val cache = first as ConfigCacheClient
                val container = second as ConfigContainer

                return cache.b.write(container)
            }
            5 -> {
                val bannerViewLoader = first as BannerViewLoader
                return BannerViewLoader.i(second as com.smaato.sdk.banner.widget.s_2, bannerViewLoader)
            }
            else -> {
                val loader = first as com.smaato.sdk.richmedia.ad.a_2
                return com.smaato.sdk.richmedia.ad.a_2.f(loader, second as ApiAdResponse)
            }
        }
    }

}
