/*
 * Loads a job's progress record, copies one device's network-connection values (ethernet flag,
 * ICCID, LoRa number, puck serial) into the view model's observable state, and writes the edited
 * values back. onConnectClicked has to succeed first, because it fills jobProgress, and both
 * isConnectionValid and saveNetworkConnection check for that before touching the record. In every
 * method the device entry is the first one whose deviceSerialNumber matches this screen's. Saving
 * updates that entry, marks it done, persists the whole job progress and emits Finish; load and
 * save failures are logged and posted as errors.
 */
package com.amazon.kfb.install.activityflows.connection

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.nullIfEmpty

class NetworkConnectionNewInstallViewModel(
    private val installProgressRepository: InstallProgressRepository,
    lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application,
) : NetworkConnectionAbstractViewModel(lamsRepository, handle, app) {

    /**
     * Set only in applyJobProgress; it is lateinit, so reads must be guarded by isJobLoaded.
     */
    private lateinit var jobProgress: JobProgress

    override fun resetState() {
        saveNetworkConnection()
    }

    /**
     * Becomes true once a load has reached applyJobProgress, even if the device lookup there
     * failed.
     */
    private val isJobLoaded: Boolean
        get() = ::jobProgress.isInitialized

    /**
     * Returns true when any on-screen value differs from the stored one, for example stored
     * useEthernet false with the switch checked. A null checked state counts as false, and empty
     * text goes through nullIfEmpty so that it matches a stored null.
     */
    override fun isConnectionValid(): Boolean {
        // If there's no jobProgress then the new connection info couldn't have been updated for it yet so
        // just skip it
        if (!isJobLoaded) {
            return false
        }

        val deviceProgress =
            jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
        // With no matching device, or a device without connection progress, nothing can differ, so
        // the result is false.
        val networkConnectionProgress = deviceProgress?.networkConnectionProgress ?: return false

        return networkConnectionProgress.useEthernet != (checkedState.value ?: false)
                || networkConnectionProgress.iccidNumber != iccidText.value.nullIfEmpty()
                || networkConnectionProgress.loraNumber != loraDsn.value.nullIfEmpty()
                || networkConnectionProgress.puckNumber != puckSerialText.value.nullIfEmpty()
    }

    //region NetworkConnectionAbstractViewModel
    override fun onConnectClicked() {
        // The load is asynchronous; the subscription goes through addDisposable so it is tracked
        // with the view model's other work.
        installProgressRepository.getJobProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::onJobProgressLoaded, ::onJobLoadError)
            .also { addDisposable(it) }
    }

    private fun onJobProgressLoaded(jobProgress: JobProgress) {
        applyJobProgress(jobProgress)
        _busyState.value = true
    }

    private fun applyJobProgress(jobProgress: JobProgress) {
        // Stored before the device lookup, so a later save still persists the job even when the
        // lookup below fails.
        this.jobProgress = jobProgress

        val networkConnectionProgress =
            jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }?.networkConnectionProgress

        // The fields are left as they were and an error is posted instead.
        if (networkConnectionProgress == null) {
            postError(IllegalStateException("Device Progress or NetworkConnectionProgress not found for job: ${job.id}"))
            return
        }

        _checked.value = networkConnectionProgress.useEthernet

        _iccid.value = networkConnectionProgress.iccidNumber
        _loraDsn.value = networkConnectionProgress.loraNumber
        _puckSerial.value = networkConnectionProgress.puckNumber
    }

    private fun onJobLoadError(err: Throwable) {
        LogUtils.logSevere(TAG, "Something went wrong while retrieving the job", err)

        postError(err)
    }

    /**
     * Copies the current field values into the loaded record and persists it; without a prior
     * successful load it only posts an error.
     */
    fun saveNetworkConnection() {
        if (!isJobLoaded) {
            postError(IllegalStateException("Done button clicked but jobProgress has not yet been initialized"))
            return
        }

        // Choosing ethernet clears ICCID and LoRa before they are copied, so the stored record
        // holds null for both; the puck serial is kept.
        if (checkedState.value == true) {
            setIccid(null)
            setLoraDsn(null)
        }

        val deviceProgress =
            jobProgress.deviceProgressList.firstOrNull { it.deviceSerialNumber == deviceSerialNumber }
        val networkConnectionProgress = deviceProgress?.networkConnectionProgress
        // If the device is missing, no field changes, but the job is still saved and Finish still
        // emitted on success.
        if (networkConnectionProgress != null) {
            networkConnectionProgress.useEthernet = checkedState.value ?: false
            networkConnectionProgress.iccidNumber = iccidText.value.nullIfEmpty()
            networkConnectionProgress.loraNumber = loraDsn.value.nullIfEmpty()
            networkConnectionProgress.puckNumber = puckSerialText.value.nullIfEmpty()
            // Records that this step was completed for the device.
            networkConnectionProgress.doneClicked = true
        }

        // Saves the entire job progress, not just this device's entry.
        installProgressRepository.saveJobProgress(jobProgress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({ emitFinishEvent() }, ::onJobUpdateError)
            .also { addDisposable(it) }
    }

    private fun emitFinishEvent() {
        // Wrapped in Event so observers can treat the finish signal as a single occurrence.
        _events.value = Event(NetworkConnectionEvent.Finish)
    }

    private fun onJobUpdateError(err: Throwable) {
        LogUtils.logSevere(TAG, "Something went wrong while trying to update the JobProgress", err)

        postError(err)
    }
    //endregion

    companion object {
        private const val TAG = "NetworkConnectionViewModel"
    }
}
