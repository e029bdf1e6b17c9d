/*
 * Adapts a DeviceSource into a kotlinx Flow. Each collection hands the source a new
 * KeyListCollector wrapping the downstream collector, so the downstream receives whatever that
 * wrapper forwards.
 */
package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import ui.DeviceSource;

public final class CollectingFlow implements Flow {

    public final ui.DeviceSource source;

    public CollectingFlow(DeviceSource deviceSource) {
        this.source = deviceSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new KeyListCollector(flowCollector), continuation);
        // This follows the suspend-call convention: the suspended marker is passed up unchanged,
        // and any other return completes as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
