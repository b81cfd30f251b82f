/*
 * Packs several one-argument callbacks into one class: kind picks the behaviour, and primary,
 * secondary and tertiary carry what that behaviour captures. Kind 1 saves a chosen frequency on a
 * fragment's IO scope and scrolls its list to the top. Kind 2 answers a media browser children
 * request depending on a Boolean argument. Kind 3 tests whether an annotation has an expected
 * class and member values. Kind 0 and all other kinds treat the argument as a Throwable and go
 * through invoke(Throwable?).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import app.music.lambda.loadChildren
import com.jaltevo.app.R
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.goplayer.exoplayer.MusicService
import app.player.kebab.saveFrequency
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.launch

class MultiBranchLambda(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                this.invoke(arg as Throwable?)
                return Unit
            }
            1 -> {
                val it = arg as GeoBoFrequency
                val frequencyListFragment = primary as FrequencyListFragment
                // The save runs asynchronously, so the scroll below happens at once and does not
                // wait for it.
                frequencyListFragment.ioScope.launch(
                    block = { saveFrequency(it, secondary as Radio, tertiary as GeoBo?, frequencyListFragment) }
                )
                // view!! throws if the fragment has no view at this point.
                frequencyListFragment.view!!.findViewById<RecyclerView>(R.id.radioFrequencyList).scrollToPosition(0)
                return Unit
            }
            2 -> {
                val it = arg as Boolean
                if (it) {
                    // The list sits in a Ref holder so the coroutine launched below works on the
                    // same list object as this call.
                    val children = Ref.ObjectRef<MutableList<MediaBrowserCompat.MediaItem>>()
                    val musicService = primary as MusicService
                    val parentId = secondary as String
                    children.element = musicService.goMusicSource.getMediaItems(parentId).toMutableList()
                    // A non-empty list is sent at once. An empty list detaches the result so that
                    // loadChildren can send it later, after this call returns.
                    if (children.element.size > 0) {
                        (tertiary as MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>).sendResult(children.element)
                    } else {
                        val result = tertiary as MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
                        // detach has to happen before this call returns, so the result can be sent
                        // later from the launched coroutine.
                        result.detach()
                        musicService.ioScope.launch(
                            block = { loadChildren(children, musicService, parentId, result) }
                        )
                    }
                } else {
                    // A false argument sends a NETWORK_ERROR session event and answers the request
                    // with a null list.
                    val mediaSession = (primary as MusicService).mediaSession
                    mediaSession.sendSessionEvent("NETWORK_ERROR", null)
                    (tertiary as MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>).sendResult(null)
                }
                return Unit
            }
            3 -> {
                // Kind 3 is the only kind whose result is not Unit.
                return matchesAnnotation(arg)
            }
            else -> {
                this.invoke(arg as Throwable?)
                return Unit
            }
        }
    }

    /** Checks that [annotation] has the expected annotation class and that each listed method returns the expected value. */
    fun matchesAnnotation(annotation: Any?): Boolean {
        val annotationClass = (annotation as? Annotation)?.annotationClass?.java
        if (annotationClass != primary as Class<*>?) {
            return false
        }
        for (method in secondary as List<Method>) {
            // A method name missing from the map gives null, which then matches only a null return
            // value through the else branch below.
            val expected = (tertiary as Map<String, Any?>)[method.name]
            val actual = method.invoke(annotation)
            // Arrays are compared by content because == on arrays tests identity: two separate
            // IntArrays holding 1 and 2 count as equal here. The first mismatch ends the check
            // with false.
            val result = when (expected) {
                is BooleanArray -> expected.contentEquals(actual as BooleanArray)
                is CharArray -> expected.contentEquals(actual as CharArray)
                is ByteArray -> expected.contentEquals(actual as ByteArray)
                is ShortArray -> expected.contentEquals(actual as ShortArray)
                is IntArray -> expected.contentEquals(actual as IntArray)
                is FloatArray -> expected.contentEquals(actual as FloatArray)
                is LongArray -> expected.contentEquals(actual as LongArray)
                is DoubleArray -> expected.contentEquals(actual as DoubleArray)
                is Array<*> -> expected.contentEquals(actual as Array<*>)
                else -> expected == actual
            }
            if (!result) {
                return false
            }
        }
        // Also reached when the method list is empty, in which case only the annotation class was
        // checked.
        return true
    }

    /**
     * cause is not used. Kind 0 removes the observer on the dispatcher when it needs dispatching
     * and inline otherwise. Any other kind passes secondary and the context in tertiary to
     * callUndeliveredElement on the function in primary.
     */
    fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                val dispatcher = primary as CoroutineDispatcher
                val context = EmptyCoroutineContext
                if (dispatcher.isDispatchNeeded(context)) {
                    dispatcher.dispatch(context, Runnable { (secondary as Lifecycle).removeObserver(tertiary as LifecycleObserver) })
                } else {
                    (secondary as Lifecycle).removeObserver(tertiary as LifecycleObserver)
                }
            }
            else -> {
                (primary as Function1<Any?, Unit>).callUndeliveredElement(secondary, tertiary as CoroutineContext)
            }
        }
    }
}
