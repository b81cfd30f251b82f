/*
 * Routes each value collected from a flow to one of several sinks chosen by kind, casting target
 * to what that kind needs; kind 2 stores the negated boolean, and the last kind ignores the value
 * and only counts emissions.
 */
package androidx.activity

import android.app.Activity
import android.graphics.Rect
import androidx.lifecycle.LiveDataScope
import com.jaltevo.goplayer.exoplayer.MusicService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DeviceFormat(private val target: Any, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> Api26Impl.setPipParamsSourceRectHint(target as Activity, value as Rect)
            1 -> (target as LiveDataScope<Any?>).emit(value)
            2 -> (target as MusicService).exoplayer.setPauseAtEndOfMediaItems(!(value as Boolean))
            3 -> (target as MutableCollection<Any?>).add(value)
            else -> (target as Ref.IntRef).element++
        }
    }
}
