/*
 * Turns a DeviceSource into a Flow. Collecting it hands the source a new SingleMatchCollector
 * carrying the downstream collector and the name given at construction. FilteringFlow takes this
 * class as its source and adds a further collector on top.
 */
package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import ui.DeviceSource;

public final class ParameterizedFlow implements Flow {

    public final DeviceSource source;

    public final String name;

    public ParameterizedFlow(DeviceSource deviceSource, String str) {
        this.source = deviceSource;
        this.name = str;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new SingleMatchCollector(flowCollector, this.name), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
