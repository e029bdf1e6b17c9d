/*
 * Wraps a Flow so that each collection passes items through a new LockOpenStatusCollector. That
 * collector is built from the downstream collector plus the lock context, lock type and lock id
 * given at construction. Those three values are final and reused unchanged by every collection of
 * this flow.
 */
package app.flow;

import com.evraren.sdk.plus.api.data.LockType;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LockFlow implements Flow {

    public final kotlinx.coroutines.flow.Flow source;

    public final LockContext context;

    public final LockType lockType;

    public final String lockId;

    public LockFlow(Flow flow, LockContext lockContext, LockType lockType, String str) {
        this.source = flow;
        this.context = lockContext;
        this.lockType = lockType;
        this.lockId = str;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new LockOpenStatusCollector(flowCollector, this.context, this.lockType, this.lockId), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
