/*
 * Observer that forwards each changed value according to kind: 0 sets it on a MediatorLiveData, 1
 * offers it to a channel, and any other kind passes it as a reachability type to an environment
 * data provider.
 */
package androidx.lifecycle

import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProviderImpl
import kotlinx.coroutines.channels.Channel

class ForwardingObserver(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as MediatorLiveData<Any?>).value = value
                return
            }

            // trySend does not suspend; if the channel is full or closed, the value is dropped
            // because the result is ignored.
            1 -> {
                (target as Channel<Any?>).trySend(value)
                return
            }

            else -> {
                (target as EnvironmentDataProviderImpl).updateReachability(value as ReachabilityType)
                return
            }
        }
    }
}
