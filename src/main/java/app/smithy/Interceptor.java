/*
 * A single suspending hook given the request context and service config; it returns its value or
 * the suspended marker.
 */
package app.smithy;

import config.ServiceConfig;
import context.RequestContext;

import kotlin.coroutines.Continuation;

public interface Interceptor {

    Object intercept(RequestContext requestContext, ServiceConfig serviceConfig, Continuation continuation);
}
