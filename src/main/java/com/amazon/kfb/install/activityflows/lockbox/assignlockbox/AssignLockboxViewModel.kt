/*
 * Checks a scanned or typed DSN, looks the device up by serial number, and records it in the job's
 * lockbox progress when the device is not yet installed. Each accepted or rejected submission ends
 * in one AssignLockboxEvent posted to eventLiveData, which the activity consumes. loadProgress
 * restores a DSN saved earlier into the serial input. The init block fills the shared scanner
 * screen's labels and length limits.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignlockbox

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Completable
import io.reactivex.Single

class AssignLockboxViewModel(
    private val lamsRepository: LamsRepository,
    private val lockboxProgressRepository: LockboxProgressRepository,
    leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    application: Application,
) : AbstractBarcodeCaptureViewModel(leoPinpointManager, application) {

    override val logTag = "AssignLockboxViewModel"

    /**
     * Read from the saved state under the key "job"; the !! throws during construction if the
     * saved state holds no job.
     */
    override val job: Job = handle.get<Job>("job")!!

    private val _eventLiveData = MutableLiveData<Event<AssignLockboxEvent>>()
    val eventLiveData: LiveData<Event<AssignLockboxEvent>> = _eventLiveData

    /**
     * Accepts only 8 or 9 ASCII digits: "12345678" passes, while "1234567" and "12345678A" fail.
     */
    private fun isDsnValid(scannedText: String): Boolean {
        val regex = "^[0-9]{8,9}$"
        return scannedText.matches(regex.toRegex())
    }

    private fun onSubmitError(e: Throwable) {
        postError(e)
    }

    private fun onProgressLoadError(e: Throwable) {
        postError(e)
    }

    fun submitScannedDsn(scannedText: String) {
        if (isDsnValid(scannedText)) {
            // Set inside map and read later in flatMap, carrying the device id from the lookup to
            // the save.
            var deviceId: String? = null
            val submit = lamsRepository.getDeviceInfoBySerialNumberSingle(
                scannedText,
                job.id,
                job.type
            )
                .map { deviceResp: GetDeviceByDsnResponse ->
                    deviceId = deviceResp.device.id
                    // Only NOT_INSTALLED counts as available; any other status, and through
                    // onErrorReturn any lookup failure, becomes false and so ends as
                    // ScannedDsnIsNotValid.
                    deviceResp.device.status == DeviceStatus.NOT_INSTALLED
                }
                .onErrorReturn { false }
                .flatMap { dsnAvailable ->
                    if (dsnAvailable) {
                        // The save must complete before true is emitted, so the activity closes
                        // only once progress is stored; a save failure bypasses onErrorReturn,
                        // which sits upstream, and reaches onSubmitError.
                        saveDsn(scannedText, deviceId ?: "")
                            .andThen(Single.just(dsnAvailable))
                    } else {
                        Single.just(dsnAvailable)
                    }
                }
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())

            // Success maps the boolean to exactly one event; errors arriving here come only from
            // the save step or later.
            val disposable = submit.subscribe(
                { dsnAvailable: Boolean ->
                    _eventLiveData.value =
                        if (dsnAvailable) Event(AssignLockboxEvent.ScannedDeviceIsReadyFoUse)
                        else Event(AssignLockboxEvent.ScannedDsnIsNotValid)
                },
                { throwable: Throwable -> onSubmitError(throwable) })
            addDisposable(disposable)
        } else {
            // Malformed input is rejected locally with the same event, without any lookup.
            _eventLiveData.value = Event(AssignLockboxEvent.ScannedDsnIsNotValid)
        }
    }

    /**
     * Reads the stored progress for this job and writes it back with the new DSN and device id.
     */
    private fun saveDsn(serialNumber: String, acuId: String): Completable {
        return lockboxProgressRepository.getLockboxProgress(
            job.id
        )
            .flatMapCompletable { lockboxProgress: LockboxProgress ->
                saveDsnProgress(
                    serialNumber,
                    acuId,
                    lockboxProgress
                )
            }
    }

    private fun saveDsnProgress(
        serialNumber: String,
        acuId: String,
        lockboxProgress: LockboxProgress
    ): Completable {
        // copy keeps every other progress field unchanged.
        val updated = lockboxProgress.copy(dsn = serialNumber, acuId = acuId)

        return lockboxProgressRepository.saveLockboxProgress(updated)
    }

    fun loadProgress() {
        val progress = lockboxProgressRepository.getLockboxProgress(job.id)
            .compose(Transformers.singleTransformer())
        val disposable = progress.subscribe(
            { lockboxProgress: LockboxProgress ->
                val dsn = lockboxProgress.dsn
                // Without a saved DSN the input keeps whatever value it already had.
                if (dsn != null) {
                    serialNumberInput.setValue(dsn)
                }
            },
            { throwable: Throwable -> onProgressLoadError(throwable) })
        addDisposable(disposable)
    }

    init {
        titleLive.setValue(getStringById(R.string.lockbox_assign_lockbox_scan_dsn_title))
        subtitleLive.setValue(getStringById(R.string.lockbox_assign_lockbox_scan_dsn_subtext))
        enterSerialLabelLive.setValue(getStringById(R.string.lockbox_assign_lockbox_enter_dsn_manually_button))
        primaryLive.setValue(getStringById(R.string.lockbox_assign_lockbox_enter_dsn_manually_button))
        helpLive.setValue(getStringById(R.string.lockbox_assign_lockbox_enter_dsn_manually_title))
        infoLive.setValue(getStringById(R.string.lockbox_assign_lockbox_enter_dsn_manually_subtext))
        alternateLive.setValue(getStringById(R.string.lockbox_assign_lockbox_scan_barcode_button))
        hintLive.setValue(getStringById(R.string.lockbox_assign_lockbox_dsn_field_hint))
        placeholderLive.setValue(getStringById(R.string.lockbox_assign_lockbox_dsn_field_placeholder))
        // Same bounds as the 8 to 9 digits that isDsnValid accepts.
        minLength.setValue(8)
        maxLength.setValue(9)
    }

    /**
     * Routes the alternate button to manual entry and the main button, below, to scanning.
     */
    override fun onAlternateClick() {
        onManualClicked()
    }

    override fun onMainClick() {
        onScanClicked()
    }

    companion object
}
