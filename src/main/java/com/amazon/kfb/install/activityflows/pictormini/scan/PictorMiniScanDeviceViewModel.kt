/*
 * Checks a scanned device address for a Pictor Mini install and records it against the current
 * job. A scan first has to match the address format. It is then looked up through LamsRepository,
 * and only a 404 from that lookup leads to the address being saved into the job's stored install
 * progress. The outcome goes to the screen as one-shot events through eventLive.
 * loadInstallProgress refills the manual-entry field from the progress record that the save path
 * writes.
 */
package com.amazon.kfb.install.activityflows.pictormini.scan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessoryBySerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.hasHttpStatus
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Completable
import io.reactivex.Single
import com.amazon.kfb.install.R

class PictorMiniScanDeviceViewModel(
    private val lamsRepository: LamsRepository,
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    application: Application,
) : AbstractBarcodeCaptureViewModel(leoPinpointManager, application) {

    override val logTag = "PictorMiniScanDeviceViewModel"
    /**
     * Read from the saved state under "job", and the !! throws while the view model is built if
     * the key is missing; the lookups and the progress record are both keyed by this job's id.
     */
    override val job: Job = handle.get<Job>("job")!!

    private val proceedButtonText = MutableLiveData<String>()

    private val toolbarIconLive = MutableLiveData<Int>(17)
    /**
     * This is a separate instance from toolbarIconLive, so setting a status icon does not
     * change the toolbar icon.
     */
    private val statusIconLive = MutableLiveData<Int>(17)
    private val eventLive = MutableLiveData<Event<PictorMiniScanDeviceEvent>>()
    /**
     * Read-only view of eventLive, so observers cannot post events themselves.
     */
    private val eventLiveData: LiveData<Event<PictorMiniScanDeviceEvent>> = eventLive

    /**
     * Fills the text and state fields inherited from the capture base class. Actions start
     * disabled and no error is shown, and the toolbar icon set here replaces its initial value
     * while statusIconLive keeps its own.
     */
    init {
        titleLive.value = getStringById(R.string.pm_scan_title)
        subtitleLive.value = getStringById(R.string.pm_scan_subtitle)
        enterSerialLabelLive.value = getStringById(R.string.pm_scan_area_button)
        actionsEnabledLive.value = false
        toolbarIconLive.value = R.drawable.edit_pencil
        infoLive.value = getStringById(R.string.pm_manual_dsn_title)
        helpLive.value = getStringById(R.string.pm_manual_dsn_subtitle)
        hintLive.value = getStringById(R.string.dsn)
        errorLive.value = null
        primaryLive.value = getStringById(R.string.proceed)
        alternateLive.value = getStringById(R.string.pm_manual_secondary_button_text)
    }

    fun getStatusIconLive(): MutableLiveData<Int> = statusIconLive
    fun getToolbarIconLive(): MutableLiveData<Int> = toolbarIconLive
    fun getProceedButtonText(): MutableLiveData<String> = proceedButtonText
    fun getEventLiveData(): LiveData<Event<PictorMiniScanDeviceEvent>> = eventLiveData

    override fun onMainClick() {
        onRegisterClicked()
    }

    /**
     * The secondary action goes back to scanning.
     */
    override fun onAlternateClick() {
        onScanClicked()
    }

    /**
     * Accepts exactly six two-digit hex pairs separated by colons, in upper case only. For
     * example, "0A:1B:2C:3D:4E:5F" matches, but "0a:1b:2c:3d:4e:5f" and "0A1B2C3D4E5F" do not.
     */
    fun isValidMacAddress(scannedText: String): Boolean =
        Regex("^([0-9A-F]{2}:){5}[0-9A-F]{2}$").matches(scannedText)

    /**
     * Result path: a successful lookup maps to false and posts InvalidScan. A 404 becomes true,
     * saves the address and then posts ScanCompleted. Any other failure, including a failed save,
     * goes to handleScanError.
     */
    fun submitScannedAddress(scannedText: String) {
        if (isValidMacAddress(scannedText)) {
            addDisposable(
                lamsRepository
                    .getAccessoryBySerialNumber(
                        HardwareType.ST_MULLION,
                        scannedText,
                        job.id,
                        job.type,
                    )
                    // A known accessory rejects the scan; a 404 means the serial number can be used
                    .map(::isAccessoryUnavailable)
                    .onErrorResumeNext { error: Throwable ->
                        if (isNotFoundError(error)) Single.just(true) else Single.error<Boolean>(error)
                    }
                    .flatMap { accessoryFound ->
                        confirmSerialNumber(scannedText, accessoryFound)
                    }
                    .compose(Transformers.singleTransformer())
                    .compose(getProgressTracker().createSingleTransformer())
                    .subscribe(
                        { scanCompleted ->
                            postScanResult(scanCompleted)
                        },
                        ::handleScanError,
                    ),
            )
        } else {
            // A format mismatch posts InvalidScan right away, with no lookup and no progress
            // indicator.
            eventLive.value = Event(PictorMiniScanDeviceEvent.InvalidScan)
        }
    }

    /**
     * Has to run separately, for example when the screen starts, because the init block does not
     * read stored progress.
     */
    fun loadInstallProgress() {
        addDisposable(
            pictorMiniInstallProgressRepository
                .getPictorMiniInstallProgress(job.id)
                .compose(Transformers.singleTransformer())
                .subscribe(
                    ::applySavedDsn,
                    ::handleProgressError,
                ),
        )
    }

    /**
     * Returns false for any response, so every successful lookup ends in InvalidScan.
     */
    private fun isAccessoryUnavailable(response: GetAccessoryBySerialNumberResponse): Boolean = false

    /**
     * Only a 404 counts as usable. Any other lookup error is passed on and reaches
     * handleScanError.
     */
    private fun isNotFoundError(error: Throwable) = error.hasHttpStatus(404)

    /**
     * On true, the save must complete before true is emitted, so ScanCompleted is posted only once
     * the address is stored. On false, nothing is written.
     */
    private fun confirmSerialNumber(scannedAddress: String, accessoryFound: Boolean): Single<Boolean> {
        return if (accessoryFound) {
            saveSerialNumber(scannedAddress).andThen(Single.just(accessoryFound))
        } else {
            Single.just(accessoryFound)
        }
    }

    /**
     * Reads the job's progress record, copies it with only setupProgress.dsn replaced, and writes
     * it back. If the read or the write fails, the Completable fails.
     */
    private fun saveSerialNumber(serialNumber: String): Completable {
        return pictorMiniInstallProgressRepository
            .getPictorMiniInstallProgress(job.id)
            .flatMapCompletable { progress ->
                pictorMiniInstallProgressRepository.savePictorMiniInstallProgress(
                    progress.copy(
                        setupProgress = progress.setupProgress.copy(dsn = serialNumber),
                    ),
                )
            }
    }

    /**
     * Maps the Single's result to exactly one event, and each scan that reaches subscribe posts
     * once.
     */
    private fun postScanResult(hasAccessory: Boolean) {
        eventLive.value = Event(
            if (hasAccessory) {
                PictorMiniScanDeviceEvent.ScanCompleted
            } else {
                PictorMiniScanDeviceEvent.InvalidScan
            },
        )
    }

    private fun handleScanError(error: Throwable) = postError(error)

    private fun applySavedDsn(progress: PictorMiniInstallProgress) {
        // If no dsn has been saved, the field keeps whatever it already holds.
        progress.setupProgress.dsn?.let { serialNumberInput.value = it }
    }

    /**
     * Load failures are reported the same way as scan failures.
     */
    private fun handleProgressError(error: Throwable) = postError(error)
}
