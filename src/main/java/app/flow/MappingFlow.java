package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {

    public final ui.DeviceFlow source;

    public MappingFlow(ui.DeviceFlow deviceFlow) {
        this.source = deviceFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect wraps the downstream in a new LantaZoCollector; a suspended source
        // returns its marker, otherwise Unit.
        Object collect = this.source.collect(new LantaZoCollector(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
