/*
 * Wraps a Java Stream as a Flow. The first collect emits each stream value in order, then closes
 * the stream even if emission throws or is cancelled.
 */
package app.streamflow

import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The Flow that StreamFlows.fromStream returns: emits the stream's values once, then closes it. */
class StreamFlowAdapter<T>(private val stream: Stream<T>) : Flow<T> {
    private val consumed = AtomicBoolean(false)

    override suspend fun collect(collector: FlowCollector<T>) {
        // A second collect throws IllegalStateException, since a Stream can be iterated only once.
        check(consumed.compareAndSet(false, true)) { "A stream's flow can be collected only once" }
        try {
            for (value in stream.iterator()) {
                collector.emit(value)
            }
        } finally {
            stream.close()
        }
    }
}
