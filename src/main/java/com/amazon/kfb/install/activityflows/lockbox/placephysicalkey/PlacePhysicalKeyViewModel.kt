/*
 * Records that the physical key is in the lockbox for this job, then tells the activity to
 * proceed. submit reads the job's lockbox progress, saves a copy with isPhysicalKeyInLockbox set
 * to true, and then emits a SubmitAndProceed event through events. If the read or the save fails,
 * the error goes to postError instead, and no event is emitted.
 */
package com.amazon.kfb.install.activityflows.lockbox.placephysicalkey

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.util.Transformers

class PlacePhysicalKeyViewModel(
    private val lockboxProgressRepository: LockboxProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : LeoAbstractObservableAndroidViewModel(application) {
    /**
     * The !! throws at construction if no "job" entry is present.
     */
    val job: Job = handle["job"]!!

    private val mutableEvents: MutableLiveData<Event<PlacePhysicalKeyEvent>> = MutableLiveData()

    val events: LiveData<Event<PlacePhysicalKeyEvent>> = mutableEvents

    fun submit() {
        val disposable = lockboxProgressRepository.getLockboxProgress(job.id)
            .flatMapCompletable { progress ->
                val updatedProgress = progress.copy(isPhysicalKeyInLockbox = true)
                // The copy keeps every other progress field unchanged and sets only the key flag.
                lockboxProgressRepository.saveLockboxProgress(updatedProgress)
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::emitSubmitEvent, ::onSubmitError)
        // The subscription is handed to the base class through addDisposable.
        addDisposable(disposable)
    }

    private fun emitSubmitEvent() {
        // Wrapping the value in Event lets the activity act on it only once.
        mutableEvents.value = Event(PlacePhysicalKeyEvent.SubmitAndProceed)
    }

    private fun onSubmitError(error: Throwable) {
        postError(error)
    }
}
