/*
 * Adapts a StatusFlow into a Flow. Each collect wraps the downstream collector in a new
 * ForwardingCollector, returning the suspended marker when the source suspends and Unit otherwise.
 */
package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import app.keys.StatusFlow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProjectingFlow implements Flow {

    public final StatusFlow source;

    public ProjectingFlow(StatusFlow statusFlow) {
        this.source = statusFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new ForwardingCollector(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
