/*
 * Suspending handler that executes an OperationRequest and returns its result or the suspended
 * marker.
 */
package app.smithy;

import kotlin.coroutines.Continuation;

public interface SuspendingRequestHandler {

    Object execute(OperationRequest request, Continuation continuation);
}
