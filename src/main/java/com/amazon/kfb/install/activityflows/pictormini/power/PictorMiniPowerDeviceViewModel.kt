/*
 * Handles the device-power step of an install flow for one job. powerOn and powerOff each save a
 * devicePowered flag into the job's stored install progress. On success they emit a one-shot
 * navigation event, PowerCompleted or GoToCallSupport; on failure they pass the error to
 * postError. goToViewWiring emits its event at once and does not touch storage.
 */
package com.amazon.kfb.install.activityflows.pictormini.power

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable

class PictorMiniPowerDeviceViewModel(
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The !! throws if the saved state has no "job" entry, so this screen must be opened with one.
     * Every progress read and write is keyed by job.id.
     */
    val job: Job = handle.get<Job>("job")!!

    /**
     * Only this view model writes this private source; observers get the read-only events view
     * below. Each value is wrapped in Event so it is handled only once.
     */
    private val mutableEvents = MutableLiveData<Event<PictorMiniPowerDeviceEvent>>()
    val events: LiveData<Event<PictorMiniPowerDeviceEvent>> = mutableEvents

    fun powerOn() {
        // The subscription is handed to addDisposable rather than dropped.
        updatePowerState(true)
            .subscribe(
                ::onPowerCompleted,
                ::onPowerError
            ).let { addDisposable(it) }
    }

    private fun onPowerCompleted() {
        // Setting value directly is allowed only on the main thread, so this relies on the
        // completion arriving there.
        mutableEvents.value = Event(PictorMiniPowerDeviceEvent.PowerCompleted)
    }

    private fun onPowerError(error: Throwable) {
        postError(error)
    }

    fun powerOff() {
        // Saving the device as unpowered counts as success and sends the user to call support;
        // only a failed save takes the error path.
        updatePowerState(false)
            .subscribe(
                ::onGoToCallSupport,
                ::onCallSupportError
            ).let { addDisposable(it) }
    }

    private fun onGoToCallSupport() {
        mutableEvents.value = Event(PictorMiniPowerDeviceEvent.GoToCallSupport)
    }

    private fun onCallSupportError(error: Throwable) {
        postError(error)
    }

    fun goToViewWiring() {
        // Nothing is saved here; the event is emitted straight away.
        mutableEvents.value = Event(PictorMiniPowerDeviceEvent.GoToViewWiring)
    }

    /**
     * Reads this job's stored progress, changes only setupProgress.devicePowered, and saves that copy;
     * the other fields are written back as read.
     */
    private fun updatePowerState(powered: Boolean): Completable =
        pictorMiniInstallProgressRepository
            .getPictorMiniInstallProgress(job.id)
            .flatMapCompletable { installProgress ->
                pictorMiniInstallProgressRepository
                    .savePictorMiniInstallProgress(
                        installProgress.copy(
                            setupProgress = installProgress.setupProgress.copy(
                                devicePowered = powered
                            )
                        )
                    )
            }
            .compose(Transformers.completableTransformer())
}
