/*
 * Sends V1 service requests to the base URL from BasePathProvider and turns the answers into
 * TreatmentAssignment maps. send maps each outcome to an exception: a transport, client or
 * missing-URL failure becomes InternalServerErrorException, and so does any status of 300 or more
 * except 429, which becomes ThrottledServiceCallException. Both public calls go through send, then
 * parse the body with ServiceResponse and toTreatments. A trigger answer that has a body is read
 * as assignments that differ from the trigger, and these are passed to the listener.
 */
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The V1 client's calls to the weblab service over HTTP (see ServiceRequest). 429 means throttled;
 * any other failure, the network's included, counts as a service error.
 */
class ServiceProxy implements IServiceProxy {
    private static final int STATUS_THROTTLED = 429;

    private final ITriggerRequestListener mListener;
    private final IMobileWeblabClientAttributes mClient;
    private final BasePathProvider mBasePathProvider = new BasePathProvider();

    ServiceProxy(ITriggerRequestListener listener, IMobileWeblabClientAttributes client) {
        mListener = listener;
        mClient = client;
    }

    private ServiceRequest.Response send(ServiceRequest request)
            throws InternalServerErrorException, ThrottledServiceCallException {
        ServiceRequest.Response response;
        try {
            // getBasePath throws IllegalStateException when no URL property is set, which is why
            // that type is caught here.
            response = request.send(mBasePathProvider.getBasePath());
        } catch (IOException | MobileWeblabException | IllegalStateException e) {
            throw new InternalServerErrorException("weblab service call failed: " + e.getMessage());
        }
        // 429 is checked before the general range test, because it would otherwise also fall under
        // 300 or more.
        if (response.mStatus == STATUS_THROTTLED) {
            throw new ThrottledServiceCallException("weblab service throttled the call");
        }
        if (response.mStatus >= 300) {
            throw new InternalServerErrorException("weblab service answered " + response.mStatus);
        }
        return response;
    }

    private Map<String, TreatmentAssignment> toTreatments(ServiceResponse response) {
        // One timestamp is shared by every assignment in the answer. With a TTL of 60 minutes,
        // each assignment expires at now plus 3,600,000 ms. The same timestamp also fills the
        // first and last time arguments.
        long now = System.currentTimeMillis();
        Map<String, TreatmentAssignment> treatments = new HashMap<>();
        for (ServiceAssignment assignment : response.getAssignments().values()) {
            treatments.put(assignment.mWeblab, new TreatmentAssignment(assignment.mWeblab, assignment.mTreatment,
                    assignment.mVersion, now, now + response.getTtl().toMillis(), assignment.mCanTrigger, now));
        }
        return treatments;
    }

    @Override
    public MobileWeblabGetTreatmentAssignmentResponse getTreatmentAssignments(SessionInfo sessionInfo, CustomerInfo customerInfo,
                                                                             Collection<String> weblabNames)
            throws InternalServerErrorException, ThrottledServiceCallException {
        ServiceRequest.Response response = send(new TreatmentAssignmentsServiceRequest(mClient, sessionInfo, customerInfo, weblabNames));
        try {
            return new MobileWeblabGetTreatmentAssignmentResponse(
                    toTreatments(new ServiceResponse(response.mHeaders, response.mBody, mClient.getIdentifier())));
        } catch (IOException e) {
            throw new InternalServerErrorException("weblab service answer is not valid: " + e.getMessage());
        }
    }

    /**
     * Assignments in the answer differ from the ones triggered and go to the listener.
     */
    @Override
    public MobileWeblabTriggerResult recordTrigger(TreatmentAssignment trigger, SessionInfo sessionInfo, CustomerInfo customerInfo)
            throws InternalServerErrorException, ThrottledServiceCallException {
        ServiceRequest.Response response = send(new TriggersServiceRequest(mClient, sessionInfo, customerInfo,
                Collections.singletonList(trigger)));
        // An empty body skips parsing. A body that can't be read is only logged, so the trigger
        // still counts as successful.
        if (!response.mBody.isEmpty()) {
            try {
                Map<String, TreatmentAssignment> mismatched =
                        toTreatments(new ServiceResponse(response.mHeaders, response.mBody, mClient.getIdentifier()));
                // When the listener is null, mismatched assignments are dropped.
                if (!mismatched.isEmpty() && mListener != null) {
                    mListener.notifyMismatchAllocation(sessionInfo, customerInfo, mismatched);
                }
            } catch (IOException e) {
                android.util.Log.w("MWAC", "trigger answer not read: " + e.getMessage());
            }
        }
        // Any answer that send accepts (under 300 and not 429) gives SUCCESSFUL; failures leave by
        // exception instead.
        return MobileWeblabTriggerResult.SUCCESSFUL;
    }
}
