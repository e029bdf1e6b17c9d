/*
 * Drives the installation-details screen for a new install. On creation it loads the stored
 * progress for the whole job, restores state, then restores the progress entry for this device's
 * serial number. Saving writes the whole loaded JobProgress back through the install progress
 * repository. jobProgress is set only after the asynchronous load succeeds, and
 * isProgressInitialized reports whether that has happened.
 */
package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

class LeoInstallationDetailsNewInstallViewModel(
    private val installProgressRepository: InstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditProgressRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application) : InstallationDetailsNewInstallAbstractViewModel(
    lamsRepository = lamsRepository,
    localeService = localeService,
    featureFlagRepository = featureFlagRepository,
    deviceLocalEditRepository = deviceLocalEditProgressRepository,
    handle = handle,
    app = app
) {
    /**
     * Holds the progress of every device in the job, not just this one. Reading it before the load
     * succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var jobProgress: JobProgress

    override val logTag = "InstallationDetailsNewInstallViewModel"

    override fun createSaveCompletable(): Completable {
        return installProgressRepository.saveJobProgress(jobProgress)
    }

    override fun isProgressInitialized(): Boolean {
        return this::jobProgress.isInitialized
    }

    /**
     * If the load fails, the error is logged and posted, and jobProgress stays uninitialized.
     */
    override fun createDeviceLocalEditProgress() {
        super.createDeviceLocalEditProgress()
        loadPlaceCodes()
        addDisposable(
            installProgressRepository.getJobProgress(job.id)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    { progressData -> onJobProgressLoaded(progressData) },
                    { error -> logJobLoadError(error) })
        )
    }

    /**
     * jobProgress is assigned before restoring, so a save triggered afterwards already has data to
     * write.
     */
    private fun onJobProgressLoaded(progressData: JobProgress) {
        this.jobProgress = progressData
        restoreApplicationState()
        applyDeviceProgress(jobProgress)
    }

    private fun logJobLoadError(error: Throwable) {
        LogUtils.instance.logSevere(
            logTag, "Something went wrong while retrieving the job", error
        )
        postError(error)
    }

    /**
     * The first entry whose serial number matches is used. If none matches, an
     * IllegalStateException naming the job id is posted and the fields are left unrestored.
     */
    private fun applyDeviceProgress(progressData: JobProgress) {
        val matchingDevice = progressData.deviceProgressList.firstOrNull { item ->
            item.deviceSerialNumber == deviceSerialNumber
        }
        if (matchingDevice == null) {
            postError(IllegalStateException("Device Progress not found for job: ${job.id}"))
            return
        }
        restoreProgress(matchingDevice.installationDetailsProgress)
    }
}
