/*
 * Keeps process-wide treatment assignments for the platform's own weblabs in static maps, so every
 * caller shares one state. setWeblabTreatment writes to both maps. getWeblabTreatment reads the
 * map chosen by the weblab's update-once flag and falls back to a default assignment.
 * getTreatmentsToTrigger hands out the triggerable assignments at most once per ten-minute window.
 * Update-once weblabs keep the first value stored for them for the life of the process, while the
 * others always reflect the latest set.
 */
package com.amazon.weblab.mobile.experimental;

import android.util.Log;

import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the assignment state for all weblabs exposed
 * by the platform, effectively a global state.
 */
public class PlatformWeblabsGlobalState {

    // Trigger back after every 10 mins
    private static final long MIN_TRIGGER_INTERVAL_MILLIS = (long) 10 * 60 * 1000;

    /**
     * Latest assignment for every weblab ever set, update-once ones included; it is the only map
     * scanned for triggering and the only one emptied by clear.
     */
    private static final ConcurrentHashMap<PlatformWeblabs, TreatmentAssignment> mInternalWeblabs = new ConcurrentHashMap<>();

    // Internal map to maintain all one time weblabs
    static final ConcurrentHashMap<PlatformWeblabs, TreatmentAssignment> mUpdatedOnlyOnStartupWeblabs = new ConcurrentHashMap<>();

    /**
     * Start of the current throttle window; with 0, the first call passes because the current
     * wall-clock time is far more than ten minutes past it.
     */
    private static long lastTriggeredTime = 0;

    private static boolean canTrigger(TreatmentAssignment treatmentAssignment) {
        return treatmentAssignment != null && treatmentAssignment.canTrigger() && !treatmentAssignment.isLocked();
    }

    public static void clear() {
        mInternalWeblabs.clear();
    }

    private static TreatmentAssignment createDefaultTreatment(String weblabName, String treatment) {
        TreatmentAssignment treatmentAssignment = new TreatmentAssignment(weblabName, treatment,
                TreatmentAssignment.DEFAULT_ALLOCATION_VERSION, 0L, 0L, false, System.currentTimeMillis());
        treatmentAssignment.setLocked(false);
        return treatmentAssignment;
    }

    public static String getClientGatingWeblabTreatment() {
        return getWeblabTreatment(PlatformWeblabs.MBM_V2_CLIENT).getTreatment();
    }

    public static List<TreatmentAssignment> getTreatmentsToTrigger() {
        long now = System.currentTimeMillis();
        // Math.abs also blocks when the clock has moved back by less than ten minutes; e.g. last
        // 1,000,000 and now 1,300,000 gives 300,000, which is under 600,000, so the call returns
        // null.
        if (Math.abs(now - lastTriggeredTime) < MIN_TRIGGER_INTERVAL_MILLIS) {
            return null;
        }
        // The window is used up before filtering, so a call that finds nothing to trigger still
        // blocks the next ten minutes.
        lastTriggeredTime = now;

        List<TreatmentAssignment> treatmentAssignments = new ArrayList<>();
        for (TreatmentAssignment treatmentAssignment : mInternalWeblabs.values()) {
            if (canTrigger(treatmentAssignment)) {
                treatmentAssignments.add(treatmentAssignment);
            }
        }
        // Callers get null, never an empty list, both when throttled and when no assignment
        // qualifies.
        if (treatmentAssignments.isEmpty()) {
            return null;
        } else {
            return treatmentAssignments;
        }
    }

    /**
     * Returns current {@link TreatmentAssignment} corresponding this {@link PlatformWeblabs}
     *
     * @param weblabName one of {@link PlatformWeblabs}
     */
    public static TreatmentAssignment getWeblabTreatment(PlatformWeblabs weblabName) {
        TreatmentAssignment treatmentAssignment;
        if (weblabName.isUpdateOnlyOnce()) {
            treatmentAssignment = mUpdatedOnlyOnStartupWeblabs.get(weblabName);
            if (treatmentAssignment == null) {
                Log.d("MWAC", "Internal one time update weblab " + weblabName + " get before setting it, using default this run");
                // putIfAbsent followed by a re-read makes concurrent first readers end up with the
                // same stored default, which then stays fixed for this run even if a value is set
                // later.
                mUpdatedOnlyOnStartupWeblabs.putIfAbsent(weblabName, createDefaultTreatment(weblabName.getWeblabName(), weblabName.getDefaultTreatment()));
                treatmentAssignment = mUpdatedOnlyOnStartupWeblabs.get(weblabName);
            }
            Log.i("MWAC", "getWeblabTreatment (isUpdateOnlyOnce): " + weblabName + "/" + (treatmentAssignment != null ? treatmentAssignment.getTreatment() : "null"));
        } else {
            treatmentAssignment = mInternalWeblabs.get(weblabName);
            if (treatmentAssignment == null) {
                Log.i("MWAC", "getWeblabTreatment (from default): " + weblabName + "/" + weblabName.getDefaultTreatment());
                // The default for a regular weblab is built fresh and not stored, so a later
                // setWeblabTreatment takes effect on the next read.
                return createDefaultTreatment(weblabName.getWeblabName(), weblabName.getDefaultTreatment());
            }
            Log.i("MWAC", "getWeblabTreatment (from map): " + weblabName + "/" + treatmentAssignment.getTreatment());
        }

        return treatmentAssignment;
    }

    public static boolean isMinervaActive() {
        return getWeblabTreatment(PlatformWeblabs.MBM_MINERVA).getTreatment().equals("T1");
    }

    /**
     * Reopens the throttle window so the next getTreatmentsToTrigger call scans the map.
     */
    static void resetLastTriggeredTime() {
        lastTriggeredTime = 0;
    }

    public static void setWeblabTreatment(PlatformWeblabs platformWeblabs, TreatmentAssignment treatmentAssignment) {
        if (platformWeblabs.isUpdateOnlyOnce()) {
            // Only the first assignment sticks, and only if no default was already stored by an
            // earlier read.
            mUpdatedOnlyOnStartupWeblabs.putIfAbsent(platformWeblabs, treatmentAssignment);
        }
        // ConcurrentHashMap rejects null values, so the assignment must be non-null.
        mInternalWeblabs.put(platformWeblabs, treatmentAssignment);

        Log.i("MWAC", "setWeblabTreatment: " + platformWeblabs + "/" + treatmentAssignment.getTreatment());
    }
}
