/*
 * Records that the mount step is done for one job, and reports screen navigation as one-shot
 * events. The job comes from saved state when the view model is built. loadProgress reads the
 * job's saved install progress and writes it back with mountCompleted set. On success it emits
 * MountDone; failures go to postError. The other two public methods only push navigation events
 * into the same LiveData that the screen observes.
 */
package com.amazon.kfb.install.activityflows.pictorplus.mount

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

/**
 * Pictor Plus Mount View Model
 *
 * @property pictorPlusInstallProgressRepository PictorPlusInstallProgressRepository as the kfb repository
 * @property job Job as the kfb job object
 */
class PictorPlusMountViewModel(
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The cast runs during construction, so the saved state must hold a Job under "job", or
     * creating the view model throws.
     */
    val job = handle.get<Any>("job") as Job

    /**
     * Events are assigned through value, which LiveData only allows on the main thread; each new
     * assignment replaces the previous event.
     */
    private val mutableEvents = MutableLiveData<Event<PictorPlusMountEvent>>()
    val events: LiveData<Event<PictorPlusMountEvent>>
        get() = mutableEvents

    fun goToInstallationGuide() {
        mutableEvents.value = Event(PictorPlusMountEvent.GoToInstallationGuide)
    }

    fun showDeviceNotResponding() {
        mutableEvents.value = Event(PictorPlusMountEvent.DeviceNotResponding(job))
    }

    /**
     * Update progress
     *
     * @param progress PictorPlusInstallProgress as the kfb model object
     *
     * @return Completable as the kfb completable
     */
    private fun updateProgress(
        progress: PictorPlusInstallProgress
    ): Completable {
        // Only mountCompleted changes; copy keeps every other saved field as read.
        return pictorPlusInstallProgressRepository.saveProgress(
            progress.copy(mountCompleted = true)
        )
    }

    /**
     * The save starts only after the read succeeds. An error from either step skips MountDone and
     * goes to handleError instead.
     */
    fun loadProgress() {
        addDisposable(
            pictorPlusInstallProgressRepository.getProgress(job.id)
                .flatMapCompletable { updateProgress(it) }
                .compose(Transformers.completableTransformer())
                .subscribe({
                    emitMountDone()
                }, {
                    handleError(it)
                })
        )
    }

    private fun emitMountDone() {
        mutableEvents.value = Event(PictorPlusMountEvent.MountDone)
    }

    private fun handleError(throwable: Throwable) {
        postError(throwable)
    }
}
