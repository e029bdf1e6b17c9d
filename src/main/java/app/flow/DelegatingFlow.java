/*
 * Wraps another Flow so that each collection routes items through a new MappingFlowCollector
 * before they reach the downstream collector. A suspended source yields the marker, and otherwise
 * the call returns Unit.
 */
package app.flow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingFlow implements Flow {

    public final Flow source;

    public DelegatingFlow(Flow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new MappingFlowCollector(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
