/*
 * Checks a scanned or typed device serial (DSN) against the current job and records it in the
 * job's saved install progress. submitScannedDsn runs a local use check and a device lookup
 * through lamsRepository, joins their results, and passes them to handleFoundDevice. That method
 * either rejects the serial, sending InvalidScan, or saves the serial and device id and then sends
 * ScanCompleted. Events reach the activity once each through scanEvents. Not-found errors count as
 * an invalid scan, and every other error goes to postError. The init block fills the base class's
 * screen text before the activity observes anything.
 */
package com.amazon.kfb.install.activityflows.pictorplus.scan

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DsnUseStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.isNotFound
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PictorPlusScanDeviceViewModel(
    private val lamsRepository: LamsRepository,
    private val progressRepository: PictorPlusInstallProgressRepository,
    leoPinpointManager: LeoPinpointManager,
    savedStateHandle: SavedStateHandle,
    application: Application,
) : AbstractBarcodeCaptureViewModel(leoPinpointManager, application) {

    override val logTag = "PictorPlusScanDeviceViewModel"
    /**
     * The job must be in saved state under "job", which createIntent supplies, or construction
     * throws a NullPointerException.
     */
    override val job: Job = savedStateHandle.get<Job>("job")!!

    val titleLiveData: MutableLiveData<String> = MutableLiveData()
    val iconLiveData: MutableLiveData<Int> = MutableLiveData(16)
    /**
     * Both names point to the same object, so a change through either one is seen by both. The
     * starting value is replaced with the edit pencil drawable in init.
     */
    val scanIconLiveData: MutableLiveData<Int> = iconLiveData

    private val _scanEvents = MutableLiveData<Event<PictorPlusScanDeviceEvent>>()
    val scanEvents: LiveData<Event<PictorPlusScanDeviceEvent>> = _scanEvents

    /**
     * The main button calls onManualClicked directly and the alternate button reaches it through
     * onAlternateClick, so both buttons of this module open manual entry.
     */
    val verticalButtonClickListener: VerticalButtonModule.OnVerticalButtonClickListener =
        object : VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickAlternate() {
                onAlternateClick()
            }

            override fun onClickMain() {
                onManualClicked()
            }
        }

    init {
        titleLive.value = getStringById(R.string.pp_scan_title)
        subtitleLive.value = getStringById(R.string.pp_scan_subtitle)
        enterSerialLabelLive.value = getStringById(R.string.pp_scan_area_button)
        // Actions start disabled, and errorLive is cleared so that no earlier error shows on a
        // fresh screen.
        actionsEnabledLive.value = false
        iconLiveData.value = R.drawable.edit_pencil
        infoLive.value = getStringById(R.string.pp_manual_dsn_title)
        helpLive.value = getStringById(R.string.pp_manual_dsn_subtitle)
        hintLive.value = getStringById(R.string.dsn)
        errorLive.value = null
        primaryLive.value = getStringById(R.string.proceed)
        alternateLive.value = getStringById(R.string.pp_manual_secondary_button_text)
    }

    /**
     * Loads the saved install progress and shows its DSN, if any.
     */
    fun loadInstallProgress() {
        // Only a non-null saved DSN overwrites serialNumberInput, so an empty progress leaves the field
        // as it was.
        addDisposable(
            progressRepository.getProgress(job.id)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    { progress -> progress.dsn?.let { serialNumberInput.value = it } },
                    { error: Throwable -> postError(error) }
                )
        )
    }

    override fun onMainClick() {
        // Unlike the vertical button listener, the base main-click path switches back to camera
        // scanning.
        onScanClicked()
    }

    override fun onAlternateClick() {
        onManualClicked()
    }

    fun submitScannedDsn(scannedText: String) {
        val dsn = scannedText
        // zipWith waits for both sources, so a failure in either one, such as the lookup not
        // finding the serial, skips handleFoundDevice and goes to onValidationError.
        addDisposable(
            progressRepository.checkDsnUse(job.id, dsn).zipWith(
                lamsRepository.getDeviceInfoBySerialNumberSingle(
                    dsn,
                    job.id,
                    job.type,
                ),
                pairCreator<DsnUseStatus, GetDeviceByDsnResponse>()
            ).map { pair ->
                val (dsnUseStatus, deviceByDsnResponse) = pair
                ProcessFoundDevicePayload(dsnUseStatus!!, deviceByDsnResponse!!)
            }.flatMapCompletable { handleFoundDevice(it) }
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    { logBarcodeFinished() },
                    { throwable: Throwable -> onValidationError(throwable) }
                )
        )
    }

    /**
     * The property check comes before dsnUseStatus. For example, a device with a property is
     * rejected even when its status is NOT_USED_LOCALLY. Matching or different property ids both
     * give InvalidScan and differ only in the log line. Event callbacks run on the main thread
     * because they set LiveData values.
     */
    fun handleFoundDevice(payload: ProcessFoundDevicePayload): Completable {
        val (dsnUseStatus, deviceByDsnResponse: GetDeviceByDsnResponse) = payload

        // The device is already associated with a property, so it can't be added
        if (deviceByDsnResponse.device.property != null) {
            if (job.property?.id == deviceByDsnResponse.device.property!!.id) {
                return Completable.fromAction { onDeviceAlreadyAtProperty() }
                    .subscribeOn(AndroidSchedulers.mainThread())
            }

            return Completable.fromAction { onDeviceAtAnotherProperty() }
                .subscribeOn(AndroidSchedulers.mainThread())
        }

        // USED_AT_CURRENT_JOB passes like NOT_USED_LOCALLY, so scanning this job's own device
        // again saves it again and completes.
        return when (dsnUseStatus) {
            DsnUseStatus.USED_AT_ANOTHER_JOB ->
                Completable.fromAction { onDsnUsedAtAnotherJob() }
                    .subscribeOn(AndroidSchedulers.mainThread())

            DsnUseStatus.USED_AT_CURRENT_JOB, DsnUseStatus.NOT_USED_LOCALLY ->
                progressRepository.getProgress(job.id)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { progress: PictorPlusInstallProgress ->
                        addFoundDevice(deviceByDsnResponse, progress)
                    }
        }
    }

    private fun onDsnUsedAtAnotherJob() {
        LogUtils.logWithTag(logTag, "Device DSN was used at another job")
        _scanEvents.value = Event(PictorPlusScanDeviceEvent.InvalidScan)
    }

    private fun onDeviceAlreadyAtProperty() {
        LogUtils.logWithTag(logTag, "Device is already added at this property")
        _scanEvents.value = Event(PictorPlusScanDeviceEvent.InvalidScan)
    }

    private fun onDeviceAtAnotherProperty() {
        LogUtils.logWithTag(logTag, "Device is already added at another property")
        _scanEvents.value = Event(PictorPlusScanDeviceEvent.InvalidScan)
    }

    private fun addFoundDevice(
        deviceByDsnResponse: GetDeviceByDsnResponse,
        progress: PictorPlusInstallProgress,
    ): Completable {
        // The device's id is stored as acuId next to its serial.
        return addDeviceToJob(deviceByDsnResponse.device.deviceSerialNumber!!, deviceByDsnResponse.device.id)
    }

    private fun logBarcodeFinished() {
        LogUtils.logInfoWithTag(logTag, "Finished processing barcode")
    }

    private fun onValidationError(throwable: Throwable) {
        LogUtils.logSevere(logTag, "There was a problem during barcode validation", throwable)
        // Example: a lookup that finds no device counts as not found, which shows the scan error
        // fragment instead of a general error.
        if (throwable.isNotFound()) {
            _scanEvents.value = Event(PictorPlusScanDeviceEvent.InvalidScan)
        } else {
            postError(throwable)
        }
    }

    private fun addDeviceToJob(deviceSerialNumber: String, acuId: String): Completable {
        // ScanCompleted is sent only after the save finishes. If the save fails, no event is sent
        // and the error reaches onValidationError.
        return saveProgressWithSerial(deviceSerialNumber, acuId)
            .compose(Transformers.completableTransformer())
            .andThen(
                Completable.fromAction {
                    _scanEvents.value = Event(PictorPlusScanDeviceEvent.ScanCompleted)
                }
            )
    }

    private fun saveProgressWithSerial(deviceSerialNumber: String, acuId: String): Completable {
        // Only dsn and acuId change, and copy keeps every other progress field.
        return progressRepository.updateProgress(job.id) { progress ->
            progress.copy(
                dsn = deviceSerialNumber,
                acuId = acuId,
            )
        }
    }

    /**
     * Holds the two zipped results so that handleFoundDevice can be called, and tested, with a
     * single argument.
     */
    @VisibleForTesting
    data class ProcessFoundDevicePayload(
        val dsnUseStatus: DsnUseStatus,
        val deviceByDsnResponse: GetDeviceByDsnResponse,
    )
}
