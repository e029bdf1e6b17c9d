/*
 * Turns a scanned NFC intent into a DSN, checks the matching device through LAMS and records it in
 * the job's lockbox progress. The chain runs from getDsnByIntent to lookUpDevice, then
 * handleDeviceResponse, saveProgressForDevice and onProgressSaved. A missing DSN or an unexpected
 * device status ends in onInvalidTagScan, and request or save failures end in postError. Rx
 * subscriptions are registered with addDisposable.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import android.app.Application
import android.content.Intent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper
import com.amazon.kfb.install.util.Transformers

import kotlinx.coroutines.launch

class LockboxAssignNfcViewModel(
    private val iloqSdkWrapper: IloqSdkWrapper,
    private val lamsRepository: LamsRepository,
    private val progressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : AbstractNfcCheckViewModel(handle, app) {
    private val tag = "LockboxAssignNfcViewModel"
    override val logTag get() = tag

    /**
     * The lookup is scoped to the current job's id and type. It runs through the shared single
     * transformer and the progress tracker, and the subscription is added to the view model's
     * disposables.
     */
    private fun lookUpDevice(dsn: String) {
        lamsRepository.getDeviceInfoBySerialNumberSingle(dsn, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { response: GetDeviceByDsnResponse -> handleDeviceResponse(dsn, response) },
                { e: Throwable -> handleDeviceError(e) }
            ).also { addDisposable(it) }
    }

    private fun handleDeviceResponse(dsn: String, response: GetDeviceByDsnResponse) {
        // Only a device in NOT_INSTALLED status can be assigned. Any other status is treated as an
        // invalid tag.
        if (response.device.status == DeviceStatus.NOT_INSTALLED) {
            saveProgressForDevice(dsn, response.device.id)
        } else {
            onInvalidTagScan()
        }
    }

    private fun handleDeviceError(e: Throwable) {
        // The original exception is not passed on. The UI receives this fixed message instead.
        postError(IllegalStateException("Something went wrong when retrieving the device during NFC scanning"))
    }

    private fun saveProgressForDevice(dsn: String, deviceId: String) {
        // The job's existing progress is read and copied with the new device, and all other fields
        // are kept. The same device id fills both acuId and unlockDeviceAcuId.
        progressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                val newProgress = progress.copy(
                    acuId = deviceId,
                    unlockDeviceAcuId = deviceId,
                    dsn = dsn
                )
                progressRepository.saveLockboxProgress(newProgress)
            }
            .compose(Transformers.completableTransformer())
            .subscribe({ onProgressSaved() }, { e -> handleSaveError(e) })
            .also { addDisposable(it) }
    }

    private fun onProgressSaved() {
        // Success is reported only after the progress write completes, so the success screen never
        // appears for unsaved data.
        onScanSuccess()
    }

    private fun handleSaveError(e: Throwable) {
        postError(e)
    }

    fun getDsnByIntent(intent: Intent) {
        // The coroutine runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            val dsn = iloqSdkWrapper.handleIntent(intent)
            LogUtils.instance.logInfoWithTag(logTag, "Got DSN: $dsn")
            // A null DSN from the SDK skips the lookup and is reported as an invalid tag scan.
            dsn?.let { lookUpDevice(it) } ?: run { onInvalidTagScan() }
        }
    }
}
