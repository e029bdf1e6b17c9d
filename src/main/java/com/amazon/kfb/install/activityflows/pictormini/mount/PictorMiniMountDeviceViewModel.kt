/*
 * Holds the job for the mount selection screen and saves the chosen mount type into that job's
 * stored PictorMini install progress. startMount loads the progress by job id, rewrites it only
 * when the mount type changes, and saves it. On success it posts MountTypeCompleted, and failures
 * go to postError. Events reach the activity through a MutableLiveData exposed read-only as
 * liveEvents, with each one wrapped in Event.
 */
package com.amazon.kfb.install.activityflows.pictormini.mount

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.CompletableSource

class PictorMiniMountDeviceViewModel(
    private val repository: PictorMiniInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Read once at construction; the cast throws if the handle has no job entry.
     */
    val job: Job = handle.get<Job>("job") as Job

    private val events: MutableLiveData<Event<PictorMiniMountEvent>> = MutableLiveData()

    val liveEvents: LiveData<Event<PictorMiniMountEvent>> = events

    private fun startMount(mountType: PictorMiniMountType) {
        val progressSaveCompletable = repository.getPictorMiniInstallProgress(job.id)
            .flatMapCompletable { installProgress ->
                mountTypeCompletable(mountType, installProgress)
            }
            .compose(Transformers.completableTransformer())

        val disposable = progressSaveCompletable
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::onMountCompleted, ::onMountError)

        // The subscription is handed to addDisposable so the base class keeps hold of it.
        // Completion runs onMountCompleted even when nothing was saved.
        addDisposable(disposable)
    }

    private fun mountTypeCompletable(
        type: PictorMiniMountType,
        installProgress: PictorMiniInstallProgress,
    ): CompletableSource {
        return when {
            // Choosing the mount type that is already stored skips the save and completes at once,
            // so the screen still finishes.
            installProgress.setupProgress.deviceMountType != type -> {
                val setupProgress =
                    installProgress.setupProgress.copy(deviceMountType = type)

                /**
                 * Update installProgress to change the mount type and reset the accessories and
                 * images based on the new selected mount type.
                 *
                 * Entries of [installProgress] whose accessory type doesn't exist in the newly
                 * selected mount type are removed.
                 */
                val accessoryAndImageProgressList = type.getAccessoryTypes().let { accessoryTypes ->
                    installProgress.accessoryAndImageProgressList.filter {
                        // Example: switching to CALLBOX keeps only entries whose code matches
                        // ST_MULLION or RS485, which drops any junction box entry. Switching to
                        // JUNCTION_BOX allows all three codes.
                        it.accessoryTypeCode in accessoryTypes.map { type -> type.typeCode }
                    }
                }

                repository.savePictorMiniInstallProgress(
                    progress = installProgress.copy(
                        setupProgress = setupProgress,
                        accessoryAndImageProgressList = accessoryAndImageProgressList
                    )
                )
            }

            else -> {
                Completable.complete()
            }
        }
    }

    private fun onMountCompleted() {
        // Assigned with setValue, which LiveData allows only on the main thread.
        events.value = Event(PictorMiniMountEvent.MountTypeCompleted)
    }

    private fun onMountError(e: Throwable) {
        postError(e)
    }

    fun startJunctionBoxMount() {
        startMount(PictorMiniMountType.JUNCTION_BOX)
    }

    fun startCallboxMount() {
        startMount(PictorMiniMountType.CALLBOX)
    }

    fun showInstallationGuide() {
        events.value = Event(PictorMiniMountEvent.GoToInstallationGuide)
    }
}
