/*
 * Holds one weblab's treatment lookup as built by WeblabV2's client. It picks between the core's
 * treatment and the registered default, and records triggers through that client's trigger
 * executor. Its fields are fixed at construction; a newer assignment arrives as a new instance
 * that replaces this one in the client's cache.
 */
package com.amazon.weblab.mobile;

import android.util.Log;

import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.util.DelayedExecutorService;
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Pair;

import futures.ImmediateFutures;

public class WeblabV2 implements IMobileWeblab {

    private final WeblabClientV2 mWeblabClient;
    private final String mWeblabName;
    private final String mTreatment;
    private final String mDefaultTreatment;

    final AmazonWeblabTreatmentNoTriggerResult mTreatmentResult;

    WeblabV2(String weblabName, Pair<String, AmazonWeblabTreatmentNoTriggerResult> treatmentResult, String defaultValue, WeblabClientV2 weblabClient) {
        if (weblabName == null) {
            throw new IllegalArgumentException("weblabName cannot be null");
        }

        mWeblabName = weblabName;
        // A null pair leaves both the treatment and the result null, so getTreatmentAssignment
        // returns the default.
        mTreatmentResult = (treatmentResult != null) ? treatmentResult.getSecond() : null;
        mTreatment = (treatmentResult != null) ? treatmentResult.getFirst() : null;
        mDefaultTreatment = defaultValue;
        mWeblabClient = weblabClient;
    }

    @Override
    public String getName() {
        return mWeblabName;
    }

    @Override
    public IMobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger() {
        return new MobileWeblabTreatmentAndTriggerResult(getTreatmentAssignment(), recordTrigger());
    }

    @Override
    public String getTreatmentAssignment() {
        // Falls back to the default on any missing value, an error result, or a negative numeric
        // treatment; for example, the -1 result used before core initialization gives the default.
        if (mTreatment == null || mTreatmentResult == null
                || mTreatmentResult.getResult() == null
                || mTreatmentResult.getResult().getHasError()
                || mTreatmentResult.getTreatment() < 0) {
            return mDefaultTreatment;
        } else {
            return mTreatment;
        }
    }

    /**
     * Queues the recording of a trigger on the client's trigger executor.
     *
     * @return The status of the task or FAILED if the queue isn't taking more tasks(not initiated)
     */
    @Override
    public Future<MobileWeblabTriggerResult> recordTrigger() {
        final DelayedExecutorService triggerExecutor = mWeblabClient.getTriggerExecutor();
        try {
            // Whether the core exists is checked when the task runs, not when it is submitted. A
            // trigger queued before initialization can therefore still succeed if the core is
            // ready by then.
            return triggerExecutor.submit(() -> {
                if (mWeblabClient.getInternalClient() != null && mTreatmentResult != null) {
                    if (mWeblabClient.getInternalClient().recordTrigger(mTreatmentResult).getHasError()) {
                        return MobileWeblabTriggerResult.FAILED;
                    } else {
                        return MobileWeblabTriggerResult.SUCCESSFUL;
                    }
                }
                return MobileWeblabTriggerResult.FAILED;
            });
        } catch (RejectedExecutionException rejectedEx) {
            Log.w("MWAC", "TriggerExecutor queue cannot take more tasks, please initiate rust core");
            return ImmediateFutures.immediateFuture(MobileWeblabTriggerResult.FAILED);
        }
    }
}
