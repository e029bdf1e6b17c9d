/*
 * A single suspending step taking the request context and an input object, returning its result or
 * the suspended marker.
 */
package app.smithy;

import context.RequestContext;

import kotlin.coroutines.Continuation;

public interface StepHandler {

    Object handle(RequestContext requestContext, Object obj, Continuation continuation);
}
