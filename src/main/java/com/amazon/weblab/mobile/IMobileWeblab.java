package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;

import java.util.concurrent.Future;

/**
 * One registered weblab as a client serves it.
 */
public interface IMobileWeblab {
    String getName();

    String getTreatmentAssignment();

    Future<MobileWeblabTriggerResult> recordTrigger();

    IMobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger();
}
