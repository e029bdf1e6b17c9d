/*
 * Records one past service call for the rate-limit policies to inspect: the session, customer and
 * weblab names it asked for, how it ended, and its elapsed-realtime timestamp. RequestHistory
 * keeps a bounded list of these entries, and each policy reads status and time through the
 * getters.
 */
package com.amazon.weblab.mobile.service.ratelimiter;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.service.ServiceCallStatus;

import java.util.Collection;

/**
 * One past call to the service: what it asked for, how it ended and when (elapsed realtime).
 */
class RequestEntry {
    private final SessionInfo mSessionInfo;
    private final CustomerInfo mCustomerInfo;
    private final Collection<String> mWeblabNames;
    private final ServiceCallStatus mServiceCallStatus;
    /**
     * Because this is an elapsed time, subtracting two entries' values gives the gap between their
     * calls.
     */
    private final long mElapsedRealtime;

    /**
     * No null checks; the values are stored exactly as given.
     */
    RequestEntry(SessionInfo sessionInfo, CustomerInfo customerInfo, Collection<String> weblabNames,
                 ServiceCallStatus serviceCallStatus, long elapsedRealtime) {
        mSessionInfo = sessionInfo;
        mCustomerInfo = customerInfo;
        mWeblabNames = weblabNames;
        mServiceCallStatus = serviceCallStatus;
        mElapsedRealtime = elapsedRealtime;
    }

    ServiceCallStatus getServiceCallStatus() {
        return mServiceCallStatus;
    }

    long getElapsedRealtime() {
        return mElapsedRealtime;
    }
}
