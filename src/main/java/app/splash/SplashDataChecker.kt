package app.splash

import android.widget.ProgressBar
import android.widget.TextView
import app.dispatch3.CallbackDispatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible
import com.jaltevo.app.network.remoteconfig.RemoteConfig
import com.jaltevo.app.splash.SplashActivity
import kotlinx.coroutines.Deferred

class SplashDataChecker(
    private val didomiMode: Boolean,
    private val configDeferred: Deferred<Boolean>,
    private val activity: SplashActivity
) {
    suspend fun check() {
        // Short-circuit: in didomi mode configDeferred is never awaited, and remote config is
        // fetched only when base data succeeded.
        if (!didomiMode && configDeferred.await()) {
            RemoteConfig.fetchAndActivate(activity, CallbackDispatcher(activity, 11) as OnCompleteListener<Boolean>)
        } else {
            // The error text depends on didomiMode; both paths show the error and hide the
            // progress bar.
            if (didomiMode) {
                activity.findViewById<TextView>(R.id.tvError).text = activity.getString(R.string.splash_screen_not_enough_data_didomi_error)
            } else {
                activity.findViewById<TextView>(R.id.tvError).text = activity.getString(R.string.splash_screen_not_enough_data_error)
            }
            activity.findViewById<TextView>(R.id.tvError).visible()
            activity.findViewById<ProgressBar>(R.id.loading).gone()
        }
    }
}
