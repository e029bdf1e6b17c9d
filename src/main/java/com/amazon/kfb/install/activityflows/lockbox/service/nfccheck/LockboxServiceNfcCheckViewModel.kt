/*
 * Turns a scanned NFC intent into a confirmed lockbox device for the current job. getDsnByIntent
 * reads a serial number through the SDK wrapper, fetchDeviceInfo looks that serial up for the job,
 * and updateLockboxProgress saves the matched device's ids before onScanSuccess is called. Each
 * outcome (no serial, a different device, a failed lookup or a failed save) ends in its own event
 * or error instead. All steps read the inherited job.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import android.app.Application
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.launch

class LockboxServiceNfcCheckViewModel(
    private val iloqSdkWrapper: IloqSdkWrapper,
    private val lamsRepository: LamsRepository,
    private val progressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : AbstractNfcCheckViewModel(
    handle,
    app
) {

    override val logTag: String = "LockboxServiceNfcCheckViewModel"

    /**
     * The subscription is registered through addDisposable, so the base class owns its lifetime. A
     * lookup failure is posted as a new IllegalStateException, and the original throwable is not
     * passed on.
     */
    private fun fetchDeviceInfo(deviceSerialNumber: String) {
        addDisposable(lamsRepository
            .getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ devicesResponse ->
                // Make sure the tag belongs to the job's first device
                if (devicesResponse.device.id == job.getFirstDeviceId()) {
                    updateLockboxProgress(deviceSerialNumber, devicesResponse.device.id)
                } else {
                    postEvent(LockboxServiceNfcCheckEvent.IncorrectDevice)
                }
            }, {
                postError(IllegalStateException("Something went wrong when retrieving the device during NFC scanning"))
            })
        )
    }

    /**
     * The same deviceId fills both existingDeviceAcuId and unlockDeviceAcuId. The progress record
     * is looked up by job.id.
     */
    private fun updateLockboxProgress(
        deviceSerialNumber: String?,
        deviceId: String?
    ) {
        addDisposable(progressRepository
            .getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                val copy = progress.copy(existingDeviceAcuId = deviceId, existingDeviceDsn = deviceSerialNumber, unlockDeviceAcuId = deviceId)
                // Only the device's ids and serial number are replaced; every other field of the
                // stored progress is kept as read.
                progressRepository.saveLockboxProgress(copy)
            }
            .compose(Transformers.completableTransformer())
            .subscribe({
                // This runs only after the save completes, so success is never reported for
                // progress that was not stored.
                onScanSuccess()
            }, { throwable ->
                postError(throwable)
            }))
    }

    /**
     * This is the entry point for an NFC intent. The wrapper call runs inside viewModelScope.
     */
    fun getDsnByIntent(intent: Intent) {
        viewModelScope.launch {
            val deviceSerialNumber = iloqSdkWrapper.handleIntent(intent)
            LogUtils.logInfoWithTag(logTag, "Got DSN: $deviceSerialNumber")
            // A null serial from the wrapper is treated as an unreadable tag, and no lookup is
            // made.
            if (deviceSerialNumber != null) {
                fetchDeviceInfo(deviceSerialNumber)
            } else {
                // Invalid tag scan
                onInvalidTagScan()
            }
        }
    }
}
