/*
 * Checks an NFC tag scanned during a service job's first check by taking the "d" query parameter
 * from the scanned URI and comparing it with the signage uid registered for the job's first
 * device. A null URI, a missing parameter or a missing device id stops before any network call:
 * each calls onInvalidTagScan and records a failure metric. Otherwise the device is fetched
 * through lamsRepository. A match calls onScanSuccess, a mismatch records a metric and posts
 * SignageUidMismatch, and a fetch error posts an IllegalStateException. Every failure metric
 * carries the id and type of the base class's job.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.first

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointEventAttributeEnum
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.Transformers

class VcServiceFirstNfcCheckViewModel(
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager, handle: SavedStateHandle, app: Application
) :
    AbstractNfcCheckViewModel(handle, app) {

    override val logTag: String = VcServiceFirstNfcCheckViewModel::class.java.simpleName

    /**
     * Each early exit pairs onInvalidTagScan with recordScanFailure, so the screen and the metrics
     * report the same failure.
     */
    fun onNfcTagScanned(scannedUri: Uri?) {
        if (scannedUri == null) {
            LogUtils.logSevere(logTag, "The scanned NFC resulted in a null URI")
            onInvalidTagScan()
            recordScanFailure(LeoPinpointEventAttributeEnum.PictorScanFailureReason.URI_NOT_DETECTED)
            return
        }

        // For a URI ending in "?d=ab12" this yields "ab12". If the parameter is absent,
        // getQueryParameter returns null and the check below treats the tag as missing its uid.
        val signageUid = scannedUri.getQueryParameter("d")

        LogUtils.debugWithTag(logTag, "Scanned uri: $scannedUri")
        LogUtils.debugWithTag(logTag, "Parsed signageUid: $signageUid")

        // A null device id is grouped with a missing uid and reported with the same
        // SIGNAGE_UID_MISSING reason.
        val deviceId = job.getFirstDeviceId()
        if (signageUid == null || deviceId == null) {
            LogUtils.debugWithTag(logTag, "The uri's signageUid was missing. Uri: $signageUid")
            LogUtils.logSevere(
                logTag,
                "The scanned NFC resulted in a null signageUid, or the job's deviceId was null (should not be possible)"
            )
            onInvalidTagScan()
            recordScanFailure(LeoPinpointEventAttributeEnum.PictorScanFailureReason.SIGNAGE_UID_MISSING)
            return
        }

        // The fetch passes through the shared transformers and the progress tracker's transformer
        // while pending. Success goes to validateSignageUid and any error goes to
        // onDeviceErrorCallback. The subscription is handed to addDisposable.
        lamsRepository.getDeviceById(deviceId, job.id, job.type, false)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ response -> validateSignageUid(signageUid, this, response) },
                { onDeviceErrorCallback() }).let { addDisposable(it) }
    }

    // Both signage uids are uppercased so the comparison ignores case.
    private fun validateSignageUid(scannedSignageUid: String, viewModel: VcServiceFirstNfcCheckViewModel, response: GetDeviceByIdResponse) {
        // A null device uid stays null and never equals the uppercased scanned string, so it
        // counts as a mismatch. For example, "ab12" and "AB12" both become "AB12" and match.
        val deviceSignageUid = response.device.signageUid?.uppercase()
        if (deviceSignageUid == scannedSignageUid.uppercase()) {
            viewModel.onScanSuccess()
        } else {
            LogUtils.logSevere(viewModel.logTag, "The scanned NFC's signageUid did not match the job device's signageUid.")
            LogUtils.debugWithTag(viewModel.logTag, "Scanned signageUid: $scannedSignageUid Device signageUid: $deviceSignageUid")
            viewModel.recordScanFailure(LeoPinpointEventAttributeEnum.PictorScanFailureReason.SIGNAGE_UID_MISMATCH)
            viewModel.postEvent(VcServiceFirstNfcScanEvent.SignageUidMismatch)
        }
    }

    /**
     * Unlike the invalid-tag paths, a failed device fetch records no scan-failure metric and
     * surfaces only this generic error.
     */
    private fun onDeviceErrorCallback() {
        postError(IllegalStateException("Something went wrong when retrieving the device during NFC scanning"))
    }

    /**
     * Records one metrics event per failure, tagged with the job's id and type and the given
     * reason.
     */
    fun recordScanFailure(reason: LeoPinpointEventAttributeEnum.PictorScanFailureReason) {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.PICTOR_SERVICE_SCAN_FAILURE_REASON, job.id, job.type)
                .withPictorScanFailureReason(reason)
        )
    }
}
