/*
 * Base for flow operators that wrap an upstream flow as a ChannelFlow. Subclasses provide
 * flowCollect, which serves both the channel path (collectTo) and the direct path that collect
 * tries first for capacity -3.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField
    protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, context: CoroutineContext) {
        // The collector is wrapped together with the caller's context, captured before the switch
        // to the new context.
        withContextUndispatched(context, withUndispatchedContextCollector(collector, coroutineContext)) { 
            this@ChannelFlowOperator.flowCollect(it) 
        }
    }

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // In channel mode each emitted value is sent into the producer scope through a
        // SendingCollector.
        flowCollect(SendingCollector(scope))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no channel is required, so the flow may be collected directly when possible
        if (capacity == -3) {
            val collectContext = coroutineContext
            val newContext = collectContext + context
            // When adding the operator's context changes nothing, the flow is collected right in
            // the caller's coroutine.
            if (newContext == collectContext) {
                flowCollect(collector)
                return
            }
            // Same dispatcher: switch context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                collectWithContextUndispatched(collector, newContext)
                return
            }
        }
        // Any other capacity, or a -3 operator whose context changes the dispatcher, collects
        // through a channel.
        super.collect(collector)
    }

    override fun toString(): String {
        return "$flow -> ${super.toString()}"
    }
}
