package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper

/*
    To add a new NumberDebugItemData, add an object to the sealed class below.
    The constructor is used to specify what values the item will store.

    Users of this class will then be able to iterate through all these objects
    by calling numberDebugItemDataList.
 */

sealed class NumberDebugItemData(
    name: String,
    preferenceKey: String,
    val defaultValue: Long,
    allowLocalOverride: Boolean,
    val threshold: Long
) : DebugItemData(name, preferenceKey, allowLocalOverride) {

    companion object {
        /**
         * This is rebuilt by reflection on every access. Only object subclasses appear, and a new
         * list is returned each time.
         */
        val numberDebugItemDataList: List<NumberDebugItemData>
            get() {
                val objects = ArrayList<NumberDebugItemData>()
                for (subclass in NumberDebugItemData::class.sealedSubclasses) {
                    subclass.objectInstance?.let { objects.add(it) }
                }
                return objects
            }
    }

    /**
     * The two timeouts in seconds pass a threshold of 0, while the two polling intervals in
     * milliseconds pass 1000.
     */
    object SignalStrengthTestTimeoutSeconds : NumberDebugItemData(
        "signalStrengthTestTimeoutSeconds",
        "signal_strength_test_timeout",
        DebugMenuSharedPrefsHelper.SHORT_DURATION_SECONDS,
        true,
        0
    )

    object OTALocalTimeoutSeconds : NumberDebugItemData(
        "otaLocalTimeoutSeconds",
        "ota_local_timeout",
        DebugMenuSharedPrefsHelper.LONG_DURATION_SECONDS,
        true,
        0
    )

    object SignalStrengthEnforcementPollingIntervalMillis : NumberDebugItemData(
        "signalStrengthEnforcementPollingIntervalMillis",
        "signal_strength_enforcement_polling_interval",
        DebugMenuSharedPrefsHelper.SHORT_TIMEOUT_MILLIS,
        true,
        1000
    )

    object DeviceOverviewConnectivityPollingIntervalMillis : NumberDebugItemData(
        "DeviceOverviewConnectivityPollingIntervalMillis",
        "device_overview_connectivity_polling_interval",
        DebugMenuSharedPrefsHelper.LONG_TIMEOUT_MILLIS,
        true,
        1000
    )
}
