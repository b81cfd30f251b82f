/*
 * Adapts Task callbacks to one of three callers chosen by kind: kind 0 maps nullable Longs and
 * turns failures into a null coroutine result, kind 1 reschedules a token refresh after network
 * failures, and kind 2, set by the secondary constructor, recovers from a reCAPTCHA failure by
 * completing a task source. For apply, every kind other than 0 unmarshals a byte array into work
 * infos.
 */
package app.tasks

import android.util.Log
import androidx.arch.core.util.Function
import androidx.work.multiprocess.parcelable.ParcelConverters
import androidx.work.multiprocess.parcelable.ParcelableWorkInfos
import com.adcolony.sdk.b2_2
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.internal.zzam
import com.google.firebase.auth.internal.zze
import kotlin.coroutines.Continuation

/**
 * Mapping function and failure listener whose behaviour is chosen by [kind].
 */
class CallbackAdapter(val target: Any?, val kind: Int) : Function<Any?, Any?>, OnFailureListener {
    constructor(source: TaskCompletionSource<Any?>) : this(source, 2)

    override fun apply(input: Any?): Any? {
        return if (kind == 0) {
            (input as Long?) ?: 0L
        } else {
            ParcelConverters.unmarshall(input as ByteArray, ParcelableWorkInfos.CREATOR).workInfos
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(e: Exception) {
        if (kind == 0) {
            (target as Continuation<Any?>).resumeWith(Result.success(null))
        } else if (kind == 1) {
            // Only network failures reschedule; any other exception in kind 1 is ignored.
            if (e is FirebaseNetworkException) {
                val logger = zzam.f
                logger.v("Failure to refresh token; scheduling refresh after failure")
                val c: zzam = (target as b2_2).c as zzam
                // Comparing as Int lets the ladder below match exact second values; for example a
                // c.b of 240 gives 480, 960 stays 960, and 45 resets to 30.
                val i = c.b.toInt()
                // Doubles the refresh delay up to 960 seconds, otherwise falls back to 30 seconds
                val d: Long = if (i == 30 || i == 60 || i == 120 || i == 240 || i == 480) {
                    val j = c.b
                    j + j
                } else {
                    if (i != 960) {
                        30L
                    } else {
                        960L
                    }
                }
                c.b = d
                // c.a becomes the absolute time in milliseconds when the refresh is due, which the
                // log line reports.
                c.a = c.b * 1000L + DefaultClock.getInstance().currentTimeMillis()
                logger.v("Scheduling refresh for " + c.a)
                c.d.postDelayed(c.e, c.b * 1000L)
            }
        } else {
            Log.e(
                "zzf",
                String.format(
                    "Failed to get reCAPTCHA token with error [%s]- calling backend without app verification",
                    e.message
                )
            )
            (target as TaskCompletionSource<Any?>).setResult(zze(null, null))
        }
    }
}
