/*
 * Holds the four values that ServiceAssignmentJSONParser reads from each service assignment entry,
 * before ServiceProxy turns them into TreatmentAssignments.
 */
package com.amazon.weblab.mobile.service;

/**
 * One treatment as the service assigns it.
 */
class ServiceAssignment {
    final String mWeblab;
    final String mTreatment;
    final String mVersion;
    final boolean mCanTrigger;

    ServiceAssignment(String weblab, String treatment, String version, boolean canTrigger) {
        mWeblab = weblab;
        mTreatment = treatment;
        mVersion = version;
        mCanTrigger = canTrigger;
    }
}
