/*
 * Checks a scanned barcode against the serial number of the job's first device and reports the
 * result as one-shot events. The job comes from the saved state handle, and init fills the base
 * class's title, subtitle, error and button LiveData. processBarcode fetches the device through
 * the repository with progress tracking, then compares serials. A failed lookup, or a missing
 * device id, goes to postError instead of an event. onPictorMissingClicked records a metric before
 * posting its navigation event.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.Transformers

class VcServiceUnableToTapBarcodeCaptureViewModel(
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    app: Application
) : AbstractBarcodeCaptureViewModel(
    leoPinpointManager,
    app
) {
    override val logTag = TAG

    /**
     * The non-null assertion throws if the activity was started without the "job" extra that
     * createIntent puts in.
     */
    override val job: Job = handle.get<Job>("job")!!

    private val mutableEvents =
        MutableLiveData<Event<VcServiceUnableToTapBarcodeCaptureEvent>>()
    /**
     * Exposes the events read-only, so only this class can post them.
     */
    val tapEvents = mutableEvents as LiveData<Event<VcServiceUnableToTapBarcodeCaptureEvent>>

    init {
        titleLive.value = getStringById(R.string.vc_service_unable_to_tap_barcode_capture_qr_scan_title)
        subtitleLive.value = getStringById(R.string.vc_service_unable_to_tap_barcode_capture_qr_scan_subtitle)
        // Starts with no error shown.
        errorLive.value = null
        unableToScanLive.value = getStringById(R.string.vc_service_unable_to_tap_unable_to_button_text)
        actionsEnabledLive.value = true
    }

    /**
     * Uses setValue, which Android allows only on the main thread, so every caller must post from
     * there.
     */
    protected fun postEvent(event: VcServiceUnableToTapBarcodeCaptureEvent) {
        mutableEvents.value = Event(event)
    }

    fun processBarcode(barcode: String) {
        // With no first device id there is nothing to compare against, so an error is posted and
        // no lookup is made.
        val deviceId = job.getFirstDeviceId()
        if (deviceId != null) {
            addDisposable(lamsRepository.getDeviceById(deviceId, job.id, job.type, false)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({
                    // The check lives in the companion object, so the view model is passed in
                    // explicitly to post the event.
                    checkDeviceSerial(barcode, this, it)
                }, {
                    // A failed lookup posts only an error, so the activity gets neither a match
                    // nor a mismatch event.
                    postError(it)
                })
            )
        } else {
            postError(IllegalStateException("$TAG: Job firstDeviceId is null while processing barcode."))
        }
    }

    /**
     * The metric is recorded before the event, so it is logged even if nothing is observing the
     * events.
     */
    fun onPictorMissingClicked() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                Operation.PICTOR_SERVICE_MISSING_PICTOR_CLICKED,
                job.id,
                job.type
            )
        )
        postEvent(VcServiceUnableToTapBarcodeCaptureEvent.GoToAddPictorPreServiceJobImage)
    }

    companion object {
        private const val TAG = "VcServiceUnableToTapBarcodeCaptureViewModel"

        /**
         * The comparison is exact: "ABC123" against a scanned "abc123" or "ABC123 " counts as a
         * mismatch.
         */
        private fun checkDeviceSerial(
            barcode: String,
            viewModel: VcServiceUnableToTapBarcodeCaptureViewModel,
            response: GetDeviceByIdResponse
        ) = if (response.device.deviceSerialNumber == barcode) {
            viewModel.postEvent(
                VcServiceUnableToTapBarcodeCaptureEvent.ScannedDsnMatches
            )
        } else {
            viewModel.postEvent(
                VcServiceUnableToTapBarcodeCaptureEvent.ScannedDsnDoesNotMatch
            )
        }
    }
}
