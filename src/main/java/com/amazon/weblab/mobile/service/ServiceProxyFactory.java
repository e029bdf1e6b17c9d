/*
 * Builds the service proxy the client calls: a ServiceProxy carrying the listener and client
 * attributes, wrapped in a RequestsRateLimiter that is also given the client identifier, so
 * callers only ever hold the limiter's wrapper.
 */
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.metrics.IMobileWeblabMetricClient;
import com.amazon.weblab.mobile.service.ratelimiter.RequestsRateLimiter;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;

public final class ServiceProxyFactory {
    /**
     * Private so the class cannot be instantiated; it offers only the static factory method.
     */
    private ServiceProxyFactory() {
    }

    public static IServiceProxy createServiceProxy(ITriggerRequestListener listener, IMobileWeblabClientAttributes clientAttributes,
                                                   IMobileWeblabRuntimeConfiguration configuration,
                                                   IMobileWeblabMetricClient metricClient) {
        // The limiter keeps the client from calling a failing or throttling service again too soon.
        return new RequestsRateLimiter(new ServiceProxy(listener, clientAttributes), clientAttributes.getIdentifier());
    }
}
