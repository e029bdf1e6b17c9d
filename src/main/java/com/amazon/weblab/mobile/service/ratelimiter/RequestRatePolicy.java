package com.amazon.weblab.mobile.service.ratelimiter;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.SessionInfo;

import java.util.Collection;

/**
 * One rule of the rate limiter: when it applies (judged by the recent calls) and whether it lets
 * the next call through.
 */
interface RequestRatePolicy {
    /** How many recent calls the policy looks at. */
    int historySizeRequired();

    boolean allowRequest(SessionInfo sessionInfo, CustomerInfo customerInfo, Collection<String> weblabNames,
                         RequestHistory entries);

    boolean isPolicyApplicable(RequestHistory entries);
}
