/*
 * Keeps the tamper-check state for one job restored from SavedStateHandle. It asks LamsRepository
 * for the device state and removes saved sign-install progress, and it reports results as one-shot
 * Event values on events. Each Rx chain passes through Transformers and then the progress tracker,
 * and its subscription is handed to addDisposable. An empty error list becomes TestPassed and a
 * non-empty one becomes AvcDeviceStateErrorEvent. Request or delete failures post no event and go
 * only to postError.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.util.Transformers

class VirtualCallboxTamperCheckViewModel(
    private val lamsRepository: LamsRepository,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : VcPlateInstallAbstractViewModel(virtualCallboxSignInstallProgressRepository, app) {

    private val logTag = "VirtualCallboxTamperCheckViewModel"

    override val job: Job

    /**
     * Only the private result handlers write this. They use setValue, so LiveData requires them to
     * run on the main thread.
     */
    private val _events = MutableLiveData<Event<VirtualCallboxTamperCheckEvent>>()
    internal val events: LiveData<Event<VirtualCallboxTamperCheckEvent>> = _events

    init {
        // The "job" key must be in the saved state, or the !! throws and the view model cannot be
        // built.
        job = handle.get<Job>("job")!!
    }

    /**
     * On success the screen is sent to the job list. On failure no event is posted and only
     * postError runs.
     */
    override fun deleteProgress() {
        // Removal is keyed by job.id alone, so it clears only that job's saved progress.
        virtualCallboxSignInstallProgressRepository.remove(job.id)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::onProgressDeleted, ::onProgressDeleteError)
            .also { addDisposable(it) }
    }

    internal fun fetchAvcDeviceState() {
        // With a null acuId no request is made and no event or error is posted, so an observer
        // waiting for a result gets nothing.
        val nonNullJobAcuId = acuId ?: return
        lamsRepository.getAvcDeviceState(
            deviceId = nonNullJobAcuId,
            jobId = job.id,
            jobTypeForMetrics = job.type
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::onAvcDeviceStateReceived, ::onAvcDeviceStateError)
            .also { addDisposable(it) }
    }

    private fun onProgressDeleted() {
        LogUtils.debugWithTag(logTag, "Virtual Callbox Sign Installation Progress has been deleted.")
        _events.value = Event(VirtualCallboxTamperCheckEvent.GoToJobList)
    }

    private fun onProgressDeleteError(throwable: Throwable) {
        LogUtils.logSevere(logTag, "Something went wrong while deleting the virtual sign board job progress", throwable)
        postError(throwable)
    }

    private fun onAvcDeviceStateReceived(avcDeviceStateResponse: GetAvcDeviceStateResponse) {
        val errorsList = avcDeviceStateResponse.errors
        // An empty list such as [] posts TestPassed. A list with two errors posts a single
        // AvcDeviceStateErrorEvent that carries both.
        if (errorsList.isEmpty()) {
            _events.value = Event(VirtualCallboxTamperCheckEvent.TestPassed)
            return
        }
        _events.value = Event(VirtualCallboxTamperCheckEvent.AvcDeviceStateErrorEvent(getAvcDeviceStateErrors = errorsList))
    }

    /**
     * A failed request differs from a response with errors: no event is posted here, only
     * postError runs.
     */
    private fun onAvcDeviceStateError(error: Throwable) {
        LogUtils.logSevere(logTag, "Something went wrong while getting the AVC device state", error)
        postError(error)
    }
}
