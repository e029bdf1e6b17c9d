/*
 * Keeps a VirtualCallboxSignInstallProgress as the working state of a virtual callbox new install.
 * createDeviceLocalEditProgress loads it by job id, stores it in jobProgress and restores the form
 * from its installation-details part. saveConfiguration fills it through populateProgress and
 * writes it back, and clearSavedDetails removes it by job id. Members that read jobProgress work
 * only after the load succeeds, which callers can check through isProgressInitialized.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsNewInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

abstract class VirtualCallboxInstallationDetailsNewInstallAbstractViewModel(
    private val virtualCallBoxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    lamsRepository: LamsRepository,
    localeService: ILocaleService,
    featureFlagRepository: FeatureFlagRepository,
    deviceLocalEditRepository: IDeviceLocalProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : InstallationDetailsNewInstallAbstractViewModel(
    lamsRepository = lamsRepository,
    localeService = localeService,
    featureFlagRepository = featureFlagRepository,
    deviceLocalEditRepository = deviceLocalEditRepository,
    handle = handle,
    app = app
) {

    override fun createSaveCompletable(): Completable {
        // Saves whatever jobProgress holds at the moment this Completable is built. This throws if
        // the load has not yet set jobProgress.
        return virtualCallBoxSignInstallProgressRepository.saveProgress(jobProgress)
    }
    /**
     * Assigned only in the success callback of createDeviceLocalEditProgress. Any read before that
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var jobProgress: VirtualCallboxSignInstallProgress

    override fun resolveInstallationLocation(): String? {
        return jobProgress.installationDetailsProgress.installationLocation
    }

    override fun isProgressInitialized(): Boolean {
        // Checking the property reference is the only way to test this lateinit field without
        // throwing.
        return this::jobProgress.isInitialized
    }

    /**
     * Saves user configuration choices to the vc sign plate install progress object
     * @see VirtualCallboxSignInstallProgress
     */
    override fun saveConfiguration(): Completable {
        // createSaveCompletable() is evaluated while the chain is built, so jobProgress must
        // already be initialized then. populateProgress itself runs only when the result is
        // subscribed.
        return Completable.fromCallable { populateProgress() }
            .andThen(createSaveCompletable())
    }

    override fun createDeviceLocalEditProgress() {
        // The shared single transformer is applied before the progress tracker's transformer. The
        // subscription is handed to addDisposable rather than kept in a field.
        val disposable = virtualCallBoxSignInstallProgressRepository.getProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                {
                    // jobProgress is set before the form is restored, so later reads such as the
                    // Done check see the loaded object.
                    jobProgress = it
                    showInstallationDetails(it)
                },
                {
                    // On failure jobProgress stays uninitialized, and the error goes to
                    // postError.
                    LogUtils.logSevere(
                        logTag,
                        "Something went wrong while retrieving the virtual sign board job progress",
                        it
                    )
                    postError(it)
                }
            )
        addDisposable(disposable)
    }

    private fun showInstallationDetails(jobProgress: VirtualCallboxSignInstallProgress) {
        restoreProgress(jobProgress.installationDetailsProgress)
    }

    override fun onStateCleared() {
        // Clearing state always ends with a NavigateToJobList event.
        _events.value = Event(InstallationDetailsEvent.NavigateToJobList)
    }

    override fun clearSavedDetails(): Completable {
        return virtualCallBoxSignInstallProgressRepository.remove(job.id)
    }

    /**
     * The form counts as valid based on images alone. Other fields such as the installation
     * location are not checked here.
     */
    override fun isFormValid(): Boolean {
        return allImagesUpdated()
    }
}
