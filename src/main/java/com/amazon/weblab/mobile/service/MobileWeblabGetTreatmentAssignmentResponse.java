/*
 * Wraps the map of treatment assignments, keyed by weblab name, that ServiceProxy builds from a
 * service answer. The map is stored and returned as given, without a copy.
 */
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Map;

/**
 * The treatments the service assigned, by weblab name.
 */
public class MobileWeblabGetTreatmentAssignmentResponse {
    private final Map<String, TreatmentAssignment> mTreatmentAssignments;

    public MobileWeblabGetTreatmentAssignmentResponse(Map<String, TreatmentAssignment> treatmentAssignments) {
        mTreatmentAssignments = treatmentAssignments;
    }

    public Map<String, TreatmentAssignment> getTreatmentAssignments() {
        return mTreatmentAssignments;
    }
}
