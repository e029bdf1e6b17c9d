/*
 * Adds the stored virtual-callbox sign install progress for the current job to the shared
 * NFC-check view model. loadProgress reads that progress from the repository and keeps it.
 * abandonFlow deletes it and then tells the screen through plateEvents. Both calls go through the
 * repository with a Transformers step and register their subscription with addDisposable. Any
 * error goes to postError, not to a plate event.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractEvent
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.util.Transformers

abstract class VcPlateInstallAbstractNfcCheckViewModel(
    protected val virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application,
) : AbstractNfcCheckViewModel(handle, app) {

    /**
     * Only this class writes plate events; screens read them through plateEvents, which cannot be
     * changed from outside.
     */
    private val mutablePlateEvents = MutableLiveData<Event<VcPlateInstallAbstractEvent>>()
    val plateEvents: LiveData<Event<VcPlateInstallAbstractEvent>> = mutablePlateEvents

    /**
     * Null until loadProgress succeeds, and it stays null if the read fails.
     */
    private var progress: VirtualCallboxSignInstallProgress? = null

    fun loadProgress() {
        addDisposable(
            virtualCallboxSignInstallProgressRepository.getProgress(job.id)
                .compose(Transformers.singleTransformer())
                .subscribe(::storeProgress, ::onProgressError),
        )
    }

    /**
     * AbandonFlow is posted only after the stored progress is removed. If removal fails,
     * postError runs and nothing is posted.
     */
    fun abandonFlow() {
        addDisposable(
            virtualCallboxSignInstallProgressRepository.remove(job.id)
                .compose(Transformers.completableTransformer())
                .subscribe(::emitAbandonFlow, ::onAbandonError),
        )
    }

    private fun storeProgress(progress: VirtualCallboxSignInstallProgress) {
        this.progress = progress
    }

    private fun onProgressError(error: Throwable) {
        postError(error)
    }

    private fun emitAbandonFlow() {
        postEvent(VcPlateInstallAbstractEvent.AbandonFlow)
    }

    private fun onAbandonError(error: Throwable) {
        postError(error)
    }

    /**
     * Each call wraps the event in a new Event, so posting AbandonFlow twice gives two separate
     * events that an observer can each consume once.
     */
    private fun postEvent(event: VcPlateInstallAbstractEvent) {
        mutablePlateEvents.value = Event(event)
    }
}
