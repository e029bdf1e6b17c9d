/*
 * Singleton StepHandler that takes a Unit input and answers with a new OperationResult, built with
 * its no-argument constructor, without suspending.
 */
package app.smithy;

import context.RequestContext;
import result.OperationResult;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class EmptyStepHandler implements StepHandler {

    public static final EmptyStepHandler INSTANCE = new EmptyStepHandler();

    private EmptyStepHandler() {
    }

    @Override
    public Object handle(RequestContext requestContext, Object obj, Continuation continuation) {
        // The cast accepts only Unit or null; any other input throws ClassCastException before a
        // result is made.
        return createResult(requestContext, (Unit) obj, continuation);
    }

    public Object createResult(RequestContext requestContext, Unit unit, Continuation continuation) {
        return new OperationResult();
    }
}
