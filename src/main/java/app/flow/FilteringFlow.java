/*
 * Collects a ParameterizedFlow through a new DeviceStateCollector that wraps the downstream
 * collector. Items therefore go from the DeviceSource through SingleMatchCollector, then
 * DeviceStateCollector, then to the caller.
 */
package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteringFlow implements Flow {

    public final ParameterizedFlow source;

    public FilteringFlow(ParameterizedFlow parameterizedFlow) {
        this.source = parameterizedFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new DeviceStateCollector(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
