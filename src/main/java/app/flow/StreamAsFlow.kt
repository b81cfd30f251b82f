/*
 * Exposes a Java Stream as a Flow that can be collected only once, emitting each element in order
 * and closing the stream when emission ends.
 */
package app.flow

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.stream.Stream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamAsFlow<T>(private val stream: Stream<T>) : Flow<T> {

    private companion object {
        val consumedUpdater: AtomicIntegerFieldUpdater<StreamAsFlow<*>> =
            AtomicIntegerFieldUpdater.newUpdater(StreamAsFlow::class.java, "consumed")
    }

    @Volatile
    private var consumed: Int = 0

    override suspend fun collect(collector: FlowCollector<T>) {
        // Atomically flips consumed from 0 to 1, so a second or concurrent collect fails with
        // IllegalStateException.
        check(consumedUpdater.compareAndSet(this, 0, 1)) {
            "Stream.consumeAsFlow can be collected only once"
        }

        try {
            for (element in stream) {
                collector.emit(element)
            }
        } finally {
            stream.close()
        }
    }
}
