/*
 * Copies a flatbuffer Assignment's name, treatment, version, insertion and expiration times and
 * trigger flag into a TreatmentAssignment, then carries over its lock state.
 */
package com.amazon.weblab.mobile.model;

import com.amazon.weblab.mobile.model.flatbuffer.Assignment;

/**
 * A treatment read back from a V1 flatbuffer repository.
 */
public class FlatBufferTreatmentAssignment extends TreatmentAssignment {
    public FlatBufferTreatmentAssignment(Assignment assignment) {
        super(assignment.name(), assignment.treatment(), assignment.version(), assignment.cacheInsertionSecs(),
                assignment.expirationSecs(), assignment.canTrigger(), assignment.cacheInsertionSecs());
        setLocked(assignment.isLocked());
    }
}
