/*
 * Declares the two calls the V1 client makes to the weblab service: fetching assignments for a set
 * of weblabs, and recording a trigger, each for a session and a customer.
 */
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Collection;

/**
 * The V1 client's calls to the weblab service.
 */
public interface IServiceProxy {
    /**
     * Both methods separate throttling from other service failures by exception type, so callers
     * can handle the two differently.
     */
    MobileWeblabGetTreatmentAssignmentResponse getTreatmentAssignments(SessionInfo sessionInfo, CustomerInfo customerInfo,
                                                                      Collection<String> weblabNames)
            throws InternalServerErrorException, ThrottledServiceCallException;

    MobileWeblabTriggerResult recordTrigger(TreatmentAssignment trigger, SessionInfo sessionInfo, CustomerInfo customerInfo)
            throws InternalServerErrorException, ThrottledServiceCallException;
}
