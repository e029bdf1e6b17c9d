/*
 * Pairs a treatment with its trigger's Future. Both are returned exactly as given, so whether the
 * result is ready, failed or pending depends on the Future passed in, e.g. a
 * MobileWeblabFailedImmediateFuture.
 */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;

import java.util.concurrent.Future;

public class MobileWeblabTreatmentAndTriggerResult implements IMobileWeblabTreatmentAndTriggerResult {
    private final String mTreatment;
    private final Future<MobileWeblabTriggerResult> mTriggerResult;

    public MobileWeblabTreatmentAndTriggerResult(String treatment, Future<MobileWeblabTriggerResult> triggerResult) {
        mTreatment = treatment;
        mTriggerResult = triggerResult;
    }

    @Override
    public String getTreatment() {
        return mTreatment;
    }

    @Override
    public Future<MobileWeblabTriggerResult> getTriggerResult() {
        return mTriggerResult;
    }
}
