package com.amazon.weblab.mobile.experimental;

/**
 * Weblabs the weblab client itself reads, registered with every client beside the app's own.
 */
public enum PlatformWeblabs {
    /** Chooses between the V1 and V2 clients; read once per run. */
    MBM_V2_CLIENT("MBM_ANDROID_V2_CLIENT_1083093", "C", true),
    /** Turns the client's own Minerva metrics on at T1. */
    MBM_MINERVA("MBM_ANDROID_MINERVA_1", "C", false);

    private final String mWeblabName;
    private final String mDefaultTreatment;
    private final boolean mUpdateOnlyOnce;

    PlatformWeblabs(String weblabName, String defaultTreatment, boolean updateOnlyOnce) {
        mWeblabName = weblabName;
        mDefaultTreatment = defaultTreatment;
        mUpdateOnlyOnce = updateOnlyOnce;
    }

    public String getWeblabName() {
        return mWeblabName;
    }

    public String getDefaultTreatment() {
        return mDefaultTreatment;
    }

    public boolean isUpdateOnlyOnce() {
        return mUpdateOnlyOnce;
    }
}
