/*
 * Holds one device port's test-unlock row and maps its status to a label resource and a loading
 * state. Status and divider flags are mutable, so the same object can be updated in place. Items
 * built from a DevicePortItem start as SUCCESS.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data

import androidx.annotation.StringRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.finaltestunlock.data.DevicePortItem
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState
import java.io.Serializable

class TestUnlockItem(
        val devicePort: DevicePort,
        val device: Device,
        val imageUriString: String?,
        var testUnlockStatus: TestUnlockStatus,
        var showPartialDivider: Boolean = true,
        var showFullDivider: Boolean = false
) : Serializable, TestUnlockListItem {
    /**
     * Empty string when the port has no access point or the name is null.
     */
    val accessPointName: String
        get() = devicePort.accessPoint?.accessPointName ?: ""

    @StringRes
    fun getStatusLabelRes(): Int {
        // Only FAILED gives the error label; IN_PROGRESS and UNTESTED show the same ready label as
        // SUCCESS.
        return when (testUnlockStatus) {
            TestUnlockStatus.IN_PROGRESS -> R.string.ready
            TestUnlockStatus.SUCCESS -> R.string.ready
            TestUnlockStatus.FAILED -> R.string.error
            TestUnlockStatus.UNTESTED -> R.string.ready
        }
    }

    /**
     * Only IN_PROGRESS shows loading; UNTESTED reports SUCCESS exactly like a passed test.
     */
    val loadingState: LoadingState
        get() {
            return when (testUnlockStatus) {
                TestUnlockStatus.IN_PROGRESS ->  LoadingState.LOADING
                TestUnlockStatus.SUCCESS -> LoadingState.SUCCESS
                TestUnlockStatus.FAILED -> LoadingState.FAILURE
                TestUnlockStatus.UNTESTED -> LoadingState.SUCCESS
            }
        }

    companion object {
        fun fromDevicePortItem(devicePortItem: DevicePortItem): TestUnlockItem {
            // New items start as SUCCESS with the default dividers, so the partial divider is
            // shown and the full one is hidden.
            return TestUnlockItem(
                    devicePortItem.devicePort,
                    devicePortItem.device,
                    devicePortItem.imageUri.toString(),
                    TestUnlockStatus.SUCCESS,
            )
        }
    }
}
