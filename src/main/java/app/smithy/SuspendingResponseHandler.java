/*
 * Suspending handler that executes an OperationInput and returns its result or the suspended
 * marker.
 */
package app.smithy;

import kotlin.coroutines.Continuation;

public interface SuspendingResponseHandler {

    Object execute(OperationInput input, Continuation continuation);
}
