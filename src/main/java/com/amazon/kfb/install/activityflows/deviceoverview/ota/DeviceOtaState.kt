package com.amazon.kfb.install.activityflows.deviceoverview.ota

/**
 * States of a device's OTA update:
 * * [NotChecked]         OR
 * * [InitialCheckFailed] OR
 * * [UpdatesDisabled]    OR
 * * [AlreadyOnLatest]    OR
 * * [UpdateInProgress]   OR
 * * [UpdateFailed]       OR
 * * [UpdateTimedOut]
 */
sealed interface DeviceOtaState {

    object NotChecked : DeviceOtaState

    object InitialCheckFailed : DeviceOtaState

    object UpdatesDisabled : DeviceOtaState

    /**
     * Only this state and UpdateInProgress carry data. The rest are singletons.
     */
    class AlreadyOnLatest(
        val firmwareVersion: String
    ) : DeviceOtaState

    /**
     * Holds the id of the running update.
     */
    class UpdateInProgress(
        val otaUpdateId: String
    ) : DeviceOtaState

    object UpdateFailed : DeviceOtaState

    object UpdateTimedOut : DeviceOtaState
}
