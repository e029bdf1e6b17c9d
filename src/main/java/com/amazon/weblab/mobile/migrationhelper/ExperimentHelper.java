/*
 * Runs two weblab clients side by side and reports how they compare as metrics. The constructor
 * registers the same eight weblab names in both clients, each with default treatment "C", and
 * creates a five-thread pool. invokeCanaryTest and compareClientsForWeblab each queue one task on
 * that pool and return at once. The canary task times getWeblab and getTreatmentAndRecordTrigger
 * on each client, then checks whether both clients give the same treatment for a shared weblab.
 * Every metric goes through the V2 client's internal client and is dropped silently when that
 * client is null.
 */
package com.amazon.weblab.mobile.migrationhelper;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.weblab.WeblabClientBehavior;
import com.amazon.weblab.mobile.IMobileWeblab;
import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.WeblabClientV2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExperimentHelper {

    /**
     * Registered in both clients at construction but not read anywhere else in this class.
     */
    public static final String CUSTOMER_APPSTART_WEBLAB="WEBLAB_ANDROID_CLIENT_APP_START_CUSTOMER_WEBLAB_1298454";
    public static final String SESSION_APPSTART_WEBLAB="WEBLAB_ANDROID_CLIENT_APP_START_SESSION_WEBLAB_1298452";

    private static final String SESSION_WEBLAB_NAME_V1="WEBLABNEWCLIENTTESTSESSIONV1_991069";
    private static final String SESSION_WEBLAB_NAME_V2="WEBLABNEWCLIENTTESTSESSIONV2_991070";
    private static final String CUSTOMER_WEBLAB_NAME_V1="WEBLAB_NEW_CLIENT_TEST_CUSTOMER_V1_991079";
    private static final String CUSTOMER_WEBLAB_NAME_V2="WEBLAB_NEW_CLIENT_TEST_CUSTOMER_V2_991085";
    private static final String SESSION_WEBLAB_FOR_COMPARING_TREATMENT="TEST_NEW_CLIENT_SESSION_BASED_1006524";
    private static final String CUSTOMER_WEBLAB_FOR_COMPARING_TREATMENT="TEST_NEW_CLIENT_CUSTOMER_BASED_1011815";

    /**
     * These keys carry nanosecond differences; because the trigger calls are timed twice per
     * check, one canary run sends each RecordTrigger key four times.
     */
    private static final String V1_GETTREATMENT_LATENCY_KEY="GetTreatmentSnapshotV1Time_ns";
    private static final String V2_GETTREATMENT_LATENCY_KEY="GetTreatmentSnapshotV2Time_ns";
    private static final String V1_RECORDTRIGGER_LATENCY_KEY="RecordTriggerV1Time_ns";
    private static final String V2_RECORDTRIGGER_LATENCY_KEY="RecordTriggerV2Time_ns";

    /**
     * Match keys carry a count of 0 for a match and 1 for a mismatch.
     */
    private static final String SESSION_WEBLAB_MATCH_KEY="TreatmentMatchedSessionRandomized";
    private static final String CUSTOMER_WEBLAB_MATCH_KEY="TreatmentMatchedCustomerRandomized";

    private static final String V1_GETTREATMENT_LATENCY_ALL_WEBLAB_KEY="GetTreatmentSnapshotV1TimeAllWeblab_ns";
    private static final String V2_GETTREATMENT_LATENCY_ALL_WEBLAB_KEY="GetTreatmentSnapshotV2TimeAllWeblab_ns";
    private static final String COMPARE_ALL_WEBLAB_MATCH_KEY="TreatmentMatchedForAllWeblab";

    private static final String TAG = "ExperimentHelper";

    private final IMobileWeblabClient mV1Client;
    private final WeblabClientV2 mV2Client;
    private final ExecutorService mExecutorService;


    public ExperimentHelper(IMobileWeblabClient v1Client,
                          WeblabClientV2 v2Client) {

        mV1Client = v1Client;
        mV2Client = v2Client;

        // Every name is registered before any lookup can happen, and the same eight names go to
        // both clients in the same order.
        mV1Client.addWeblab(SESSION_WEBLAB_NAME_V1,"C");
        mV1Client.addWeblab(SESSION_WEBLAB_NAME_V2,"C");
        mV1Client.addWeblab(SESSION_APPSTART_WEBLAB,"C");
        mV1Client.addWeblab(SESSION_WEBLAB_FOR_COMPARING_TREATMENT,"C");
        mV1Client.addWeblab(CUSTOMER_WEBLAB_NAME_V1,"C");
        mV1Client.addWeblab(CUSTOMER_WEBLAB_NAME_V2,"C");
        mV1Client.addWeblab(CUSTOMER_APPSTART_WEBLAB,"C");
        mV1Client.addWeblab(CUSTOMER_WEBLAB_FOR_COMPARING_TREATMENT,"C");

        mV2Client.addWeblab(SESSION_WEBLAB_NAME_V1,"C");
        mV2Client.addWeblab(SESSION_WEBLAB_NAME_V2,"C");
        mV2Client.addWeblab(SESSION_APPSTART_WEBLAB,"C");
        mV2Client.addWeblab(SESSION_WEBLAB_FOR_COMPARING_TREATMENT,"C");
        mV2Client.addWeblab(CUSTOMER_WEBLAB_NAME_V1,"C");
        mV2Client.addWeblab(CUSTOMER_WEBLAB_NAME_V2,"C");
        mV2Client.addWeblab(CUSTOMER_APPSTART_WEBLAB,"C");
        mV2Client.addWeblab(CUSTOMER_WEBLAB_FOR_COMPARING_TREATMENT,"C");

        // Up to five queued tasks run at once, so a canary run and several client comparisons can
        // overlap on the shared clients.
        mExecutorService= Executors.newFixedThreadPool(5);
    }


//    Helper methods

    /** Sends the latency value as a time metric through the V2 internal client, if available.
     * @param latencyKey latency key
     * @param latency latency value in ns
     */
     void addLatencyMetrics(String latencyKey, Long latency) {
        // The internal client is fetched on every call rather than cached, so metrics start
        // flowing as soon as it becomes non-null.
        WeblabClientBehavior internalClient = mV2Client.getInternalClient();
        if(internalClient!=null) {
            internalClient.sendTimeMetric(latencyKey, latency);
        }
    }



    /** Sends a count metric of 0 (treatments matched) for the given key.
     * @param weblabName metric key
     */
     void addMatchedMetrics(String weblabName) {
        WeblabClientBehavior internalClient = mV2Client.getInternalClient();
        if(internalClient!=null) {
            // A 0 under the match key means the treatments agreed; addMisMatchedMetrics sends 1
            // under the same key.
            internalClient.sendCountMetric(weblabName,0L);
        }
    }

    /** Sends a count metric of 0 (treatments matched) for the all-weblab comparison.
     */
    public void addMatchedForAllWeblabs() {
        WeblabClientBehavior internalClient = mV2Client.getInternalClient();
        if(internalClient!=null) {
            internalClient.sendCountMetric(COMPARE_ALL_WEBLAB_MATCH_KEY,0L);
        }
    }


    /** Sends a count metric of 1 and an error metric describing the mismatched treatments.
     * @param weblabName metric key
     */
     void addMisMatchedMetrics(String weblabName , String v1Treatment , String v2Treatment) {
        WeblabClientBehavior internalClient = mV2Client.getInternalClient();
        if(internalClient!=null) {
            internalClient.sendCountMetric(weblabName,1L);
            // The error text joins both treatments with a dash, e.g. V1 "C" and V2 "T1" give
            // "C-T1".
            internalClient.sendErrorMetric(weblabName,1L,v1Treatment+"-"+v2Treatment);

        }
    }

    /** Sends a count metric of 1 and an error metric describing the mismatch for the all-weblab comparison.
     * @param weblabName weblab name
     */
    public void addMismatchedForAllWeblabs(String weblabName ,  String v1Treatment , String v2Treatment) {
        WeblabClientBehavior internalClient = mV2Client.getInternalClient();
        if(internalClient!=null) {
            internalClient.sendCountMetric(COMPARE_ALL_WEBLAB_MATCH_KEY,1L);
            // All weblabs share one key here, so the weblab name leads the text, e.g. "W-C-T1".
            internalClient.sendErrorMetric(COMPARE_ALL_WEBLAB_MATCH_KEY,1L,weblabName+"-"+v1Treatment+"-"+v2Treatment);

        }
    }



    /**
     * Customer-randomized check: the V1 client times lookup and trigger of the V1 test weblab and
     * the V2 client does the same for the V2 test weblab, then both read the shared comparison
     * weblab.
     */
    void checkCustomerBasedWeblab() {
        long startNanos = SystemClock.elapsedRealtimeNanos();
        IMobileWeblab v1CweblabWeblab = mV1Client.getWeblab(CUSTOMER_WEBLAB_NAME_V1);
        addLatencyMetrics(V1_GETTREATMENT_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);
        // startNanos is reset right before each measured call, so each latency covers only that
        // one call.
        startNanos = SystemClock.elapsedRealtimeNanos();

        IMobileWeblab v2Cweblab = mV2Client.getWeblab(CUSTOMER_WEBLAB_NAME_V2);
        addLatencyMetrics(V2_GETTREATMENT_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        startNanos = SystemClock.elapsedRealtimeNanos();
        v1CweblabWeblab.getTreatmentAndRecordTrigger();
        addLatencyMetrics(V1_RECORDTRIGGER_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        startNanos = SystemClock.elapsedRealtimeNanos();
        v2Cweblab.getTreatmentAndRecordTrigger();
        addLatencyMetrics(V2_RECORDTRIGGER_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        //compare sample weblab
        IMobileWeblab v1CweblabSampleWeblab = mV1Client.getWeblab(CUSTOMER_WEBLAB_FOR_COMPARING_TREATMENT);

        startNanos = SystemClock.elapsedRealtimeNanos();
        // A null treatment here would make the comparison below throw, which ends the task through
        // invokeCanaryTest's catch.
        String v1SampleCweblabWeblabTreatmentV1 = v1CweblabSampleWeblab.getTreatmentAndRecordTrigger().getTreatment();
        addLatencyMetrics(V1_RECORDTRIGGER_LATENCY_KEY, SystemClock.elapsedRealtimeNanos() - startNanos);


        // The lookup is not timed; only the trigger call that follows is.
        IMobileWeblab v2CWeblabSampleWeblab = mV2Client.getWeblab(CUSTOMER_WEBLAB_FOR_COMPARING_TREATMENT);
        startNanos = SystemClock.elapsedRealtimeNanos();
        String v2CWeblabSampleWeblabTreatmentV2 = v2CWeblabSampleWeblab.getTreatmentAndRecordTrigger().getTreatment();
        addLatencyMetrics(V2_RECORDTRIGGER_LATENCY_KEY, SystemClock.elapsedRealtimeNanos() - startNanos);

        // Record whether both clients returned the same treatment

        if(v1SampleCweblabWeblabTreatmentV1.equalsIgnoreCase(v2CWeblabSampleWeblabTreatmentV2)) {
            // Reached when the treatments are equal ignoring case, e.g. "c" and "C"; a null V2
            // treatment is a mismatch reported with "null" in the text.
            addMatchedMetrics(CUSTOMER_WEBLAB_MATCH_KEY);
        }
        else {
            addMisMatchedMetrics(CUSTOMER_WEBLAB_MATCH_KEY, v1SampleCweblabWeblabTreatmentV1, v2CWeblabSampleWeblabTreatmentV2);
        }
    }

    /**
     * Same sequence as checkCustomerBasedWeblab, using the session-randomized names and match key.
     */
    void checkSessionBasedWeblab() {


        long startNanos = SystemClock.elapsedRealtimeNanos();
        IMobileWeblab v1SessionWeblab = mV1Client.getWeblab(SESSION_WEBLAB_NAME_V1);
        addLatencyMetrics(V1_GETTREATMENT_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);
        startNanos = SystemClock.elapsedRealtimeNanos();

        IMobileWeblab v2SessionWeblab = mV2Client.getWeblab(SESSION_WEBLAB_NAME_V2);
        addLatencyMetrics(V2_GETTREATMENT_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        startNanos = SystemClock.elapsedRealtimeNanos();
        v1SessionWeblab.getTreatmentAndRecordTrigger();
        addLatencyMetrics(V1_RECORDTRIGGER_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        startNanos = SystemClock.elapsedRealtimeNanos();
        v2SessionWeblab.getTreatmentAndRecordTrigger();
        addLatencyMetrics(V2_RECORDTRIGGER_LATENCY_KEY,  SystemClock.elapsedRealtimeNanos() - startNanos);

        //compare sample weblab
        IMobileWeblab v1SessionWeblabSampleWeblab = mV1Client.getWeblab(SESSION_WEBLAB_FOR_COMPARING_TREATMENT);

        startNanos = SystemClock.elapsedRealtimeNanos();
        String v1SessionWeblabSampleWeblabTreatmentV1 = v1SessionWeblabSampleWeblab.getTreatmentAndRecordTrigger().getTreatment();
        addLatencyMetrics(V1_RECORDTRIGGER_LATENCY_KEY, SystemClock.elapsedRealtimeNanos() - startNanos);


        // Looked up without timing, matching the customer check, so both checks report comparable
        // trigger latencies.
        IMobileWeblab v2SessionWeblabSampleWeblab = mV2Client.getWeblab(SESSION_WEBLAB_FOR_COMPARING_TREATMENT);
        startNanos = SystemClock.elapsedRealtimeNanos();
        String v2SessionWeblabSampleWeblabTreatmentV2 = v2SessionWeblabSampleWeblab.getTreatmentAndRecordTrigger().getTreatment();
        addLatencyMetrics(V2_RECORDTRIGGER_LATENCY_KEY, SystemClock.elapsedRealtimeNanos() - startNanos);

        // Record whether both clients returned the same treatment

        if(v1SessionWeblabSampleWeblabTreatmentV1.equalsIgnoreCase(v2SessionWeblabSampleWeblabTreatmentV2)) {
            // A case-insensitive match sends 0 under the session match key.
            addMatchedMetrics(SESSION_WEBLAB_MATCH_KEY);
        }
        else {
            addMisMatchedMetrics(SESSION_WEBLAB_MATCH_KEY, v1SessionWeblabSampleWeblabTreatmentV1, v2SessionWeblabSampleWeblabTreatmentV2);
        }
    }


    //Public methods

    /**
     * Measures the latency of looking up the weblab in both clients.
     * @param v1Weblab weblab used in the error log
     * @param weblabName name of the weblab to look up
     * @param client client of the weblab
     */
    public void compareClientsForWeblab(final IMobileWeblab v1Weblab, final String weblabName, final IMobileWeblabClient client) {
        // Only the getWeblab latency of each client is measured here; v1Weblab serves only to
        // label the error log.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Timing uses System.nanoTime here, while the canary checks use
                    // SystemClock.elapsedRealtimeNanos; both are monotonic, so the differences are
                    // valid latencies.
                    long startNanos = System.nanoTime();
                    getV1Client().getWeblab(weblabName);
                    addLatencyMetrics(V1_GETTREATMENT_LATENCY_ALL_WEBLAB_KEY, System.nanoTime() - startNanos);
                    startNanos = System.nanoTime();

                    getV2Client().getWeblab(weblabName);
                    addLatencyMetrics(V2_GETTREATMENT_LATENCY_ALL_WEBLAB_KEY, System.nanoTime() - startNanos);


                } catch (Exception e) {
                    // The exception is logged and swallowed so the pool thread keeps running; if
                    // the V1 lookup failed, no V2 latency is sent for this call.
                    Log.e(TAG, "Exception during compare clients for weblab " + v1Weblab + ", e=" + e);
                }
            }
        });
    }

    /**
     * Queues one canary run; the session check runs before the customer check, and an exception in
     * the session check skips the customer check.
     */
    public void invokeCanaryTest() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSessionBasedWeblab();
                    checkCustomerBasedWeblab();
                } catch (Exception e) {
                    Log.e(TAG, "Exception during canary test, e=" + e);
                }
            }
        });
    }

// Getters

    /**
     * @return The Android MobileWeblabs Client
     */
    IMobileWeblabClient getV1Client() {
        // Called from pooled tasks; the field is final and assigned in the constructor, so tasks
        // always see it set.
        return mV1Client;
    }

    /**
     * @return The V2 weblab client
     */
    WeblabClientV2 getV2Client() {
        return mV2Client;
    }

}
