/*
 * Holds the stored virtual callbox sign install progress for the subclass's job and exposes its
 * dsn and acuId. Loading and deleting go through the repository, are composed with Transformers
 * and are registered with addDisposable. A successful delete wraps AbandonFlow in an Event and
 * pushes it to eventLiveData; load or delete failures go to postError.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.util.Transformers

/**
 * An abstract [AndroidViewModel] that contains boilerplate functionality for Virtual Callbox install
 * and parts replacement screens.
 */
@SuppressWarnings("UnnecessaryAbstractClass")
abstract class VcPlateInstallAbstractViewModel(
        protected val virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
        app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    val eventLiveData: LiveData<Event<VcPlateInstallAbstractEvent>>
    /**
     * Only this class writes events; observers see it through the read-only eventLiveData assigned
     * in init.
     */
    private val mutableEventLiveData: MutableLiveData<Event<VcPlateInstallAbstractEvent>> = MutableLiveData()
    /**
     * Stays null until loadProgress succeeds, so dsn and acuId read null before then or after a
     * load error.
     */
    private var progress: VirtualCallboxSignInstallProgress? = null

    abstract val job: Job

    init {
        eventLiveData = mutableEventLiveData
    }

    val dsn: String?
        get() = progress?.dsn

    val acuId: String?
        get() = progress?.acuId

    /**
     * Reads job.id, so the subclass's job must be ready before this is called.
     */
    fun loadProgress() {
        addDisposable(
            virtualCallboxSignInstallProgressRepository.getProgress(job.id)
                .compose(Transformers.singleTransformer())
                .subscribe(this::storeProgress, this::handleLoadError)
        )
    }

    private fun storeProgress(progress: VirtualCallboxSignInstallProgress) {
        this.progress = progress
    }

    private fun handleLoadError(throwable: Throwable) {
        postError(throwable)
    }

    /**
     * Open so subclasses can change how abandoning works; AbandonFlow is posted only after remove
     * completes.
     */
    open fun deleteProgress() {
        addDisposable(
            virtualCallboxSignInstallProgressRepository.remove(job.id)
                .compose(Transformers.completableTransformer())
                .subscribe(this::emitAbandonFlow, this::handleDeleteError)
        )
    }

    private fun emitAbandonFlow() {
        postEvent(VcPlateInstallAbstractEvent.AbandonFlow)
    }

    private fun handleDeleteError(throwable: Throwable) {
        postError(throwable)
    }

    private fun postEvent(event: VcPlateInstallAbstractEvent) {
        // Each call wraps a new Event, so a repeated AbandonFlow is delivered as a fresh event;
        // LiveData requires setting value on the main thread.
        mutableEventLiveData.value = Event(event)
    }

    companion object
}
